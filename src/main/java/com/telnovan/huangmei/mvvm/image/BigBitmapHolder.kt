package com.telnovan.huangmei.mvvm.image

import android.graphics.Bitmap

/**
 * Hands a bitmap to the screen that shows it full size.
 */
object BigBitmapHolder {
    var bitmap: Bitmap? = null
}
