/*
 * Bindable holder for an image string, empty until set.
 */
package com.telnovan.huangmei.mvvm.image

class BigImageViewModel {
    var imageBitmapString: String = ""
}
