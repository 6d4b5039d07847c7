package com.telnovan.huangmei.mvvm.facemerge

import android.graphics.Bitmap

/**
 * Hands the face-merge result between screens: the encoded result, then its bitmap.
 */
class FaceMergeResultData {
    companion object {
        var bitmap: Bitmap? = null

        var bitmapString: String? = null

        fun clearAll() {
            bitmap = null
            bitmapString = null
        }
    }
}
