/*
 * Drives the full-screen picture pager, which takes its pictures and start position from
 * HomeImageWallFragment's static mPics, currentPage and currentIndex, so each test fills those
 * before building the activity. The menu helper opens the floating dial and clicks an item by its
 * title. One test swipes near the end to make the pager load the rest, then runs every menu
 * action. The other checks that two URLs with a long shared start get different download paths.
 */
package com.telnovan.huangmei.image

import android.app.Activity
import android.content.*
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.CheckArtist
import com.telnovan.huangmei.ui.HomeImageWallFragment
import com.telnovan.huangmei.ui.ImagePagerActivity
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePagerTest : PicTest() {
    private fun Activity.menu(title: String) {
        val dial = findViewById<ViewGroup>(R.id.fsd_image)
        // Child 1 of the dial opens it and child 0 holds the item TextViews; first throws if no
        // title matches.
        dial.getChildAt(1).performClick()
        val items = dial.getChildAt(0) as ViewGroup
        (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == title }.performClick()
    }

    @Test
    fun pagerSwipesLoadsAheadAndRunsItsMenu() {
        val all = (0 until 55).map { savePic(it) { url = server.url("p$it"); artist = "A"; artist2 = "B"; width = 40; height = 30 } }
        // reversed().take(50) gives sorts 54 down to 5; index 3 is sort 51, hence pic 51 below.
        HomeImageWallFragment.mPics.apply { clear(); addAll(all.reversed().take(50)) }
        HomeImageWallFragment.currentPage = 1
        HomeImageWallFragment.currentIndex = 3
        // Artist A sits at index 1 of this cached list with count 3, which the A(3) item and
        // artist_index 1 later check.
        Paper.book().write("opera_artist_list_cache", arrayListOf(CheckArtist("X"), CheckArtist("A").apply { count = 3 }))
        val a = Robolectric.buildActivity(ImagePagerActivity::class.java, Intent(app, ImagePagerActivity::class.java)).setup().get()
        layout(a)
        val desc = a.findViewById<TextView>(R.id.tv_desc)
        assertEquals("pic 51", desc.text)

        // Item 45 is sort 9 (54 - 45); reaching it loads the last five pictures, so the list grows
        // to 55.
        a.findViewById<ViewPager>(R.id.vp_image).currentItem = 45
        idle()
        layout(a)
        assertEquals(55, HomeImageWallFragment.mPics.size)
        assertEquals("pic 9", desc.text)

        a.menu("相关图片")
        assertEquals("A-B", shadowOf(a).nextStartedActivity.getStringExtra("image_keyword"))
        a.menu("A(3)")
        assertEquals(1, shadowOf(a).nextStartedActivity.getIntExtra("artist_index", 0))

        a.menu("设为壁纸")
        assertEquals("已经设置成手机桌面，返回桌面看看吧", ShadowToast.getTextOfLatestToast())
        assertNotNull(Wallpaper.set)

        a.menu("分享给微信好友")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor("share text") { clipboard.primaryClip != null }
        assertEquals("pic 9 (分享自黄梅迷app)", clipboard.primaryClip!!.getItemAt(0).text)

        a.menu("分享到QQ")
        val download = runDownload()
        // Sharing to QQ first queues a download; the toast is only checked after that download has
        // run.
        waitFor("QQ share after the download") { ShadowToast.getTextOfLatestToast() == "分享失败，请稍后重试" }
        val path = download.getStringExtra("download_path")!!
        assertTrue(File(path).length() > 0)
        a.menu("保存图片")
        assertEquals("已保存在:$path", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun picturesWhoseUrlsShareALongStartSaveToTheirOwnFiles() {
        val pics = (1..2).map { savePic(it) { url = server.url("wall/2024/01/02/" + "a".repeat(30) + it) } }
        HomeImageWallFragment.mPics.apply { clear(); addAll(pics) }
        HomeImageWallFragment.currentPage = 1
        HomeImageWallFragment.currentIndex = 0
        val a = Robolectric.buildActivity(ImagePagerActivity::class.java, Intent(app, ImagePagerActivity::class.java)).setup().get()
        layout(a)
        a.menu("保存图片")
        a.findViewById<ViewPager>(R.id.vp_image).currentItem = 1
        idle()
        a.menu("保存图片")
        assertEquals("下载中...", ShadowToast.getTextOfLatestToast())
        val paths = generateSequence { shadowOf(app).nextStartedService }.map { it.getStringExtra("download_path") }.toList()
        // Every started service intent is drained; the two saves must not share a path.
        assertEquals(2, paths.filterNotNull().distinct().size)
    }
}
