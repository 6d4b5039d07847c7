/*
 * Drives the picture screens under Robolectric against PicTest's local picture server and checks
 * what each one leaves behind. The single-picture screen downloads through DownloadService, then
 * sets the wallpaper and toggles a like. DownloadService itself reports its progress by local
 * broadcast. The bitmap and Base64 screens show a picture and write it to the gallery, and the
 * list screen passes a tapped URL on. Each test starts a screen from an intent and clicks its
 * views. It then runs the queued service or idles the main looper before asserting on views,
 * toasts, stored Bmob rows or the bitmap the Wallpaper shadow captured.
 */
package com.telnovan.huangmei.image

import android.content.*
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.*
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.mvvm.image.BigImageActivity
import com.telnovan.huangmei.steps.find
import com.telnovan.huangmei.ui.DisplayBitmapActivity
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.ui.ImageListActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

class DisplayImageTest : PicTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureDownloadsThenBecomesTheWallpaperAndIsLiked() {
        val user = login()
        // Sort 7 lets the like and unlike below show up as 8 and then back to 7; the server
        // answers this URL with a 40x30 JPEG.
        val pic = savePic(7) { url = server.url("big") }
        val a = Robolectric.buildActivity(DisplayImageActivity::class.java, Intent(app, DisplayImageActivity::class.java)
            .putExtra("big_image_url", pic.url).putExtra("big_image_description", pic.description).putExtra("big_image", pic))
            .setup().get()
        val download = a.findViewById<TextView>(R.id.tv_download)
        download.performClick()
        // The click only queues the service. runDownload runs it, and the fetch finishes in the
        // background, so the label is polled rather than read at once.
        runDownload()
        waitFor("download") { download.text == "设置桌面" }
        download.performClick()
        assertEquals("已经设置成手机桌面，返回桌面看看吧。", ShadowToast.getTextOfLatestToast())
        // 40 is the width of the server's JPEG, so the wallpaper is the downloaded picture.
        assertEquals(40, Wallpaper.set!!.width)

        val like = a.findViewById<View>(R.id.lb_image)
        like.performClick()
        idle()
        val row = stored("HmPic", pic.objectId)
        assertEquals(8, row["sort"].asInt)
        // A like raises sort by one and puts the user's objectId first in the likes relation; the
        // second click undoes the sort change.
        assertEquals(user.objectId, row["likes"].asJsonObject["objects"].asJsonArray[0].asString)
        like.performClick()
        idle()
        assertEquals(7, stored("HmPic", pic.objectId)["sort"].asInt)
        assertFalse(a.isFinishing)
    }

    @Test
    fun downloadServiceReportsFailureOrCompletion() {
        val progress = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                progress += i.getIntExtra("download_progress", 0)
            }
        }, IntentFilter("hmm_download_progress"))
        val path = File(app.cacheDir, "x.jpg").path
        DownloadService.download(app, server.url("missing/x"), path)
        runDownload()
        waitFor("failure") { progress.isNotEmpty() }
        // A 404 gives exactly one broadcast, carrying -1, and leaves no file at the target path.
        assertEquals(listOf(-1), progress)
        assertFalse(File(path).exists())
        DownloadService.download(app, server.url("x"), path, true)
        runDownload()
        waitFor("completion") { progress.last() == 100 }
        assertTrue(File(path).length() > 0)
    }

    @Test
    fun bitmapScreensShowAndSave() {
        val gallery = ByteArrayOutputStream()
        // Bytes the screen writes to this gallery row land in the stream; the second save later
        // registers the next row the same way.
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery)
        val from = caller()
        val bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)
        DisplayBitmapActivity.launch(from, bitmap)
        val shown = Robolectric.buildActivity(DisplayBitmapActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // assertSame: the screen shows the very Bitmap object handed to launch.
        assertSame(bitmap, (shown.findViewById<ImageView>(R.id.iv_big).drawable as BitmapDrawable).bitmap)
        // The click target is the label's parent; afterwards the label itself reads the downloaded
        // string.
        val saved = shown.findViewById<TextView>(R.id.tv_pic_download)
        (saved.parent as View).performClick()
        assertEquals(shown.getString(R.string.downloaded), saved.text)
        assertTrue(gallery.size() > 0)

        BigImageActivity.intoActivity(from, Base64.encodeToString(jpeg(40, 30), Base64.NO_WRAP))
        val big = Robolectric.buildActivity(BigImageActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val image = big.findViewById<ImageView>(R.id.iv_big_image)
        assertEquals(40, (image.drawable as BitmapDrawable).bitmap.width)
        gallery.reset()
        shadowOf(app.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), gallery)
        val save = big.window.decorView.find("保存") as TextView
        save.performClick()
        assertEquals(big.getString(R.string.downloaded), save.text)
        assertTrue(gallery.size() > 0)
        image.performClick()
        assertTrue(big.isFinishing)
    }

    @Test
    fun imageListOpensATappedPicture() {
        val urls = arrayListOf(server.url("a"), server.url("b"))
        val list = Robolectric.buildActivity(ImageListActivity::class.java,
            Intent(app, ImageListActivity::class.java).putExtra("image_list", urls)).setup().get()
        // Without a layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        layout(list)
        val rv = list.findViewById<RecyclerView>(R.id.rv_images)
        assertEquals(2, rv.adapter!!.itemCount)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(urls[1], shadowOf(list).nextStartedActivity.getStringExtra("big_image_url"))
    }
}
