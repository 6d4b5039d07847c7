package com.telnovan.huangmei.mvvm.facemerge

import android.graphics.Bitmap

/**
 * Hands the face-merge result between screens: the encoded result, then its bitmap.
 */
class FaceMergeResultData {
    companion object {
        var bitmap: Bitmap? = null

        // The setter has its own JVM name, so setBitmapString below can be called by that name.
        @set:JvmName("putBitmapString")
        var bitmapString: String? = null

        fun setBitmapString(s: String) {
            bitmapString = s
        }

        fun clearAll() {
            bitmap = null
            bitmapString = null
        }
    }
}
