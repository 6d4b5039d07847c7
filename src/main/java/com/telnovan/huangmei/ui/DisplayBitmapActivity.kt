/*
 * Shows a Bitmap full screen and lets the user save it. The bitmap is not put in the Intent; it is
 * passed through the shared BigBitmapHolder instead. launch stores it before starting the
 * activity, onCreate reads it and onDestroy clears it, so the holder carries one image at a time.
 */
package com.telnovan.huangmei.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.BigBitmapHolder
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScopedStorageUtils
import com.telnovan.huangmei.utils.showToast

class DisplayBitmapActivity : BaseActivity() {
    companion object {
        fun launch(ctx: Activity, bitmap: Bitmap) {
            BigBitmapHolder.bitmap = bitmap
            ctx.startActivity(Intent(ctx, DisplayBitmapActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        postponeEnterTransition()
        transparentStatusBarFullScreen()
        makeNavigationBarTransparent()

        setContentView(R.layout.activity_display_bitmap)
        val iv = findViewById<ImageView>(R.id.iv_big)
        iv.setImageBitmap(BigBitmapHolder.bitmap)
    }

    fun downloadThis(view: View) {
        // The button's label also records whether the image has been saved, so a tap after a
        // successful save returns here with no effect.
        if (findViewById<TextView>(R.id.tv_pic_download)
                .text == getString(R.string.downloaded)
        ) {
            return
        }
        // Below API 29 the file is written directly and the label is marked without checking any
        // result. From 29 on, the label changes only if ScopedStorageUtils reports success, and a
        // null bitmap does nothing.
        if (Build.VERSION.SDK_INT < 29) {
            ImageUtils.saveToFile(
                BigBitmapHolder.bitmap
            )
            markDownloaded()
        } else {
            BigBitmapHolder.bitmap?.let {
                if (ScopedStorageUtils.saveBitmap(ctx, it, "")) {
                    markDownloaded()
                } else {
                    showToast("保存失败")
                }
            }
        }
    }

    private fun markDownloaded() {
        findViewById<ImageView>(R.id.iv_pic_download)
            .setImageResource(R.drawable.ic_downloaded_white)
        findViewById<TextView>(R.id.tv_pic_download)
            .setText(getString(R.string.downloaded))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference so the holder no longer points to the bitmap after the
        // screen is destroyed.
        BigBitmapHolder.bitmap = null
    }
}
