package com.telnovan.huangmei.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object ImageUtils {

    /**
     * JPEG bytes, the quality lowered in steps of 10 until they fit in maxKb (WeChat thumbnails
     * allow 32 KB). A null bitmap gives no bytes.
     */
    @JvmStatic
    fun bitmapToBytes(bitmap: Bitmap?, maxKb: Float): ByteArray {
        bitmap ?: return ByteArray(0)
        var quality = 100
        while (true) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            if (out.size() / 1024f <= maxKb || quality <= 10) return out.toByteArray()
            quality -= 10
        }
    }

    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Writes the bitmap to path as JPEG; false when it could not be written.
     */
    private fun write(bitmap: Bitmap, path: String) = try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        false
    }

    /**
     * Saves to path and tells the media scanner, so the picture shows in the gallery.
     */
    @JvmStatic
    fun saveImageToGallery(ctx: Context, bitmap: Bitmap, path: String): Boolean {
        if (!write(bitmap, path)) return false
        MediaScannerConnection.scanFile(ctx, arrayOf(path), null, null)
        return true
    }

    @JvmStatic
    fun saveImage(ctx: Context, bitmap: Bitmap?, path: String) {
        bitmap ?: return
        ToastUtil.show(ctx, if (saveImageToGallery(ctx, bitmap, path)) "已保存到$path" else "保存失败")
    }

    /**
     * Saves into the app's image folder under the current time; returns the path, or null.
     */
    @JvmStatic
    fun saveToFile(bitmap: Bitmap?): String? {
        val path = FileUtils.getImagePath("${System.currentTimeMillis()}.jpg")
        return if (bitmap != null && write(bitmap, path)) path else null
    }

    /**
     * Two-person models: overlay (the whole picture) is drawn at w x h, and base, the merged
     * person, over its half: position 0 the left, 1 the right.
     */
    @JvmStatic
    fun mergeBitmap(base: Bitmap?, overlay: Bitmap, w: Int, h: Int, position: Int): Bitmap {
        val merged = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        canvas.drawBitmap(overlay, null, Rect(0, 0, w, h), null)
        base?.let { canvas.drawBitmap(it, null, Rect(position * w / 2, 0, (position + 1) * w / 2, h), null) }
        return merged
    }
}
