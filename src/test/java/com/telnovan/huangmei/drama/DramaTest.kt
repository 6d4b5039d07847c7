/*
 * Checks the drama, genre, board, accompaniment and video screens against entities saved in the
 * test store. Each test starts a screen from the application context through its static start
 * method and takes the launched activity with open. It then checks rows, texts, started intents
 * and stored counts through the helpers of RoboTest. A drama asked for in book-title marks is
 * found under its plain name. A drama or genre name that matches nothing makes its screen finish
 * and start the search results instead.
 */
package com.telnovan.huangmei.drama

import android.media.MediaPlayer
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.like.LikeButton
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.acc.*
import com.telnovan.huangmei.mvvm.board.BoardListActivity
import com.telnovan.huangmei.mvvm.drama.*
import com.telnovan.huangmei.mvvm.genre.*
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.mvvm.video.*
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.utils.playVideo
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource

/** Dramas, genres, boards, accompaniments and videos. */
class DramaTest : RoboTest() {
    /** The page a web view was given, sent as base64. */
    private fun WebView.html() = shadowOf(this).lastLoadData.run { assertEquals("base64", encoding); String(Base64.decode(data, Base64.DEFAULT)) }

    @Test
    fun dramasPageToTheEndFilterAndOpen() {
        // Three dramas have category 1 and the other 22 have category 2.
        repeat(25) { i -> Drama().apply { name = "剧$i"; category = if (i < 3) 1 else 2 }.save() }
        DramasActivity.start(app)
        val a = open<DramasActivity>()
        scrollToEnd(a, R.id.rv)
        // Scrolling to the end pages through all 25, and the page that came up short ends paging.
        assertEquals(25, count(a, R.id.rv))
        // A short page ended the paging: rows stored later are not asked for.
        repeat(20) { Drama().apply { name = "新$it" }.save() }
        scrollToEnd(a, R.id.rv)
        assertEquals(25, count(a, R.id.rv))
        a.findViewById<TextView>(R.id.tag_36big).performClick()
        idle()
        // The 36big tag keeps only category 1: three rows.
        assertEquals(3, count(a, R.id.rv))
        tap(a, R.id.rv, 2)
        // The name view is expected to read 《剧0》, even though row 2, 剧2, is the one the tap opens.
        assertEquals("《剧0》", text(a, R.id.tv_drama_name))
        assertEquals("剧2", started()!!.also { assertEquals(DramaDetailActivity::class.java.name, it.target()) }.getStringExtra("name"))
    }

    @Test
    fun dramaTagTappedWhileAnotherLoadsIsTheOneShown() {
        repeat(25) { i -> Drama().apply { name = "剧$i"; category = if (i < 3) 1 else 2 }.save() }
        DramasActivity.start(app)
        val a = open<DramasActivity>()
        // Both tags are tapped before the looper runs, so two loads overlap.
        a.findViewById<TextView>(R.id.tag_36big).performClick()
        a.findViewById<TextView>(R.id.tag_72small).performClick()
        idle()
        tap(a, R.id.rv, 0)
        // The later tag, 72small, must win: its first row is 剧3, the first drama of category 2.
        assertEquals("剧3", started()!!.getStringExtra("name"))
    }

    @Test
    fun dramaDetailShowsSynopsisAndTabsAndSearchesUnknownNames() {
        // The synopsis holds % and # characters, which must reach the web view unchanged.
        Drama().apply { name = "天仙配"; category = 1; desc = "<p>董永卖身 100% #1</p>" }.save()
        DramaDetailActivity.start(app, "《天仙配》")
        val a = open<DramaDetailActivity>()
        assertEquals("《天仙配》", text(a, R.id.tv_drama_name))
        assertEquals("【三十六本大戏之一】", text(a, R.id.tv_special))
        // The detail screen is expected to hold four pages.
        assertEquals(4, pages(a).count)
        a.findViewById<TextView>(R.id.tv_drama_info).performClick()
        val web = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<WebView>(R.id.webview)!!
        // The dialog's web view gets the synopsis as base64 data, so % and # arrive intact.
        assertTrue(web.html().contains("董永卖身 100% #1"))
        // The fragment's content argument arrives HTML-escaped and is unescaped before loading, so
        // &lt;p&gt; becomes <p>.
        val f = WebContentFragment().apply { arguments = bundleOf("content" to "&lt;p&gt;七仙女 #2 50%?&lt;/p&gt;") }
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        assertEquals("<p>七仙女 #2 50%?</p>", f.requireView().findViewById<WebView>(R.id.webview).html())
        DramaDetailActivity.start(app, "无名戏")
        // A name that matches no drama closes the detail screen and opens the search results.
        assertTrue(open<DramaDetailActivity>().isFinishing)
        assertEquals(SearchResActivity::class.java.name, started().target())
    }

    @Test
    fun genresListedByOrderOpenByTapOrName() {
        Genre().apply { name = "越剧"; avatar = "a"; order = 1 }.save()
        Genre().apply { name = "《京剧》"; avatar = "a"; order = 2 }.save()
        Genre().apply { name = "昆曲"; avatar = "a"; order = 3; isDeleted = true }.save()
        Genre().apply { name = "豫剧"; order = 4 }.save()
        GenreListActivity.start(app)
        val list = open<GenreListActivity>()
        // The deleted 昆曲 and the avatar-less 豫剧 are left out. Higher order comes first, so 京剧 (2)
        // is listed before 越剧 (1), and 《京剧》 is shown without its marks.
        assertEquals(listOf("京剧", "越剧"), list.genres.map { it.name })
        tap(list, R.id.rv, 0)
        val g = open<GenreActivity>()
        assertEquals("京剧", text(g, R.id.tv_genre_name))
        GenreActivity.start(app, name = "越剧")
        // Whether opened by tap or by name, each genre screen has two pages.
        for (a in listOf(g, open<GenreActivity>())) assertEquals(2, pages(a).count)
        GenreActivity.start(app, name = "黄梅调")
        // An unknown genre name closes the screen and opens the search results.
        assertTrue(open<GenreActivity>().isFinishing)
        assertEquals(SearchResActivity::class.java.name, started().target())
    }

    @Test
    fun boardsBySortSearchTheirKeyword() {
        Board().apply { title = "经典唱段"; sort = 1 }.save()
        Board().apply { title = "名家"; newsKeyword = "严凤英"; sort = 2; relatedOperaString = "[]" }.save()
        Board().apply { title = "旧单"; sort = 3; isDeleted = true }.save()
        BoardListActivity.intoActivity(app)
        val b = open<BoardListActivity>()
        // The deleted board is left out.
        assertEquals(2, count(b, R.id.rv_board))
        // Higher sort comes first. 名家 searches its newsKeyword, while 经典唱段 has none and searches
        // its title.
        assertEquals(listOf("严凤英", "经典唱段"), (0..1).map { tap(b, R.id.rv_board, it); started()!!.getStringExtra("keyword") })
    }

    @Test
    fun accompanimentsPlayWithTheirLyricsUnlessWanted() {
        val url = "http://127.0.0.1:9/a.mp3"
        Acc().apply { title = "满工对唱"; this.url = url; lyric = "树上的鸟儿成双对\n\n绿水青山带笑颜"; order = 2 }.save()
        Acc().apply { title = "征集中"; status = 1; order = 1 }.save()
        // The media info gives the URL a 1000 ms duration and no preparation delay, so the player
        // starts without any network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        var player: MediaPlayer? = null
        // The create listener captures the player the screen makes, so the test can check that it
        // plays.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        AccListActivity.intoActivity(app)
        val a = open<AccListActivity>()
        tap(a, R.id.rv, 0)
        // The lyric's empty middle line is dropped, leaving two lyric rows.
        assertEquals(2, count(a, R.id.rv_lyric))
        assertTrue(player!!.isPlaying)
        // Playing adds the accompaniment to the history Paper keeps under acc_history_list_cache.
        assertEquals(1, Paper.book().read("acc_history_list_cache", ArrayList<Acc>())!!.size)
        tap(a, R.id.rv, 1)
        // Row 1 has status 1, and tapping it only shows the 伴奏征集中 toast.
        assertEquals("伴奏征集中", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Depth-first search for the first view, this one included, that is an instance of c.
     */
    private fun <T : View> View.find(c: Class<T>): T? = if (c.isInstance(this)) c.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(c) } }

    @Test
    fun videosPlayLikeCommentAndOpenTheirKindOfScreen() {
        // signUp here has no logOut after it, so fan stays logged in for the like and the comment.
        User().apply { username = "fan"; setPassword("p") }.signUp<User>(null)
        val user = rows("_User")[0]["objectId"].asString
        HmVideo().apply { title = "天仙配"; url = "http://127.0.0.1:9/v.mp4"; tags = "严凤英,对花"; playedCount = 3 }.save()
        val album = HmVideo().apply { title = "专辑"; type = 1 }.also { it.save() }
        HmVideo().apply { title = "专辑一集"; url = "http://127.0.0.1:9/1.mp4"; albumId = album.objectId }.save()
        VideoListActivity.intoActivity(app)
        val list = open<VideoListActivity>()
        // All three videos are listed, the album and its episode included.
        assertEquals(3, list.videos.size)
        tap(list, R.id.rv, 0)
        val p = open<VideoPlayActivity>()
        assertEquals("天仙配", text(p, R.id.tv_title))
        // tags splits on the comma into two tag rows.
        assertEquals(2, count(p, R.id.rv_tags))
        // Opening the player raises playedCount from 3 to 4.
        assertEquals(4, rows("HmVideo")[0]["playedCount"].asInt)
        p.window.decorView.find(LikeButton::class.java)!!.performClick()
        assertTrue(rows("HmVideo")[0]["likes"].toString().contains(user))
        p.findViewById<EditText>(R.id.et_comment_content).setText("唱得好")
        p.findViewById<View>(R.id.btn_comment_submit).performClick()
        idle()
        assertEquals(1, count(p, R.id.rv_video_comment))
        VideoListActivity.intoActivity(app, true)
        // With the flag set, only 天仙配 is listed.
        assertEquals(listOf("天仙配"), open<VideoListActivity>().videos.map { it.title })
        app.playVideo(album)
        // playVideo on an album opens the album screen, listing the videos whose albumId is the
        // album's objectId.
        assertEquals(listOf("专辑一集"), open<VideoAlbumActivity>().videos.map { it.title })
        app.playVideo(HmVideo().apply { sType = "web"; webUrl = "http://127.0.0.1:9/w.html" })
        // A video with sType web opens WebActivity instead of the player.
        assertEquals(WebActivity::class.java.name, started().target())
    }
}
