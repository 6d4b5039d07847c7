/*
 * A catalogue file is written before each test and named through the xmly.catalogue system
 * property, which is cleared after. The xmly_switch preference picks the album source, and every
 * list is opened through the intent its launcher queued. Tapping a track hands its URL to
 * PlayerService. Sharing a track offers a dialog whose item sends the title and URL. A failing web
 * route leaves the list empty and raises a toast.
 */
package com.telnovan.huangmei.xmly

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.telnovan.huangmei.R
import com.telnovan.huangmei.community.AndroidRetrofit
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.xmly.*
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.ximalaya.ting.android.opensdk.model.track.Track
import java.io.File
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import webapi.WebApiServer

class XmlyTest : RoboTest() {
    private val url = "http://127.0.0.1:9/a.mp3"

    @Before
    fun catalogue() {
        val f = File(app.filesDir, "catalogue.json")
        // Only track 11 carries a playUrl32, which is the URL later played and shared. Track 21
        // sits in the second album.
        f.writeText("""{"albums":[{"id":1,"albumTitle":"黄梅戏经典","coverUrlLarge":"","playCount":9,"categoryId":16,"tracks":[
            {"dataId":11,"trackTitle":"天仙配 满工对唱","playUrl64":"","playUrl32":"$url"},{"dataId":12,"trackTitle":"女驸马"}]},
            {"id":2,"albumTitle":"越剧精选","categoryId":2,"tracks":[{"dataId":21,"trackTitle":"天仙配"}]}]}""")
        System.setProperty("xmly.catalogue", f.path)
    }

    @After
    fun noCatalogue() {
        System.clearProperty("xmly.catalogue")
    }

    /**
     * A showing dialog stands for loading, so waiting on its absence waits for the list to fill.
     */
    private fun loading() = ShadowDialog.getLatestDialog()?.isShowing == true

    private fun albumList(switch: String): XMLYAlbumListActivity {
        SharedPreferencesUtil.putString("xmly_switch", switch)
        XMLYAlbumListActivity.intoActivity(app)
        // The intent the launcher queued must carry the keyword 黄梅戏. The list is then opened from
        // that same intent.
        val next = started()!!.also { assertEquals("黄梅戏", it.getStringExtra("keyword")) }
        return open<XMLYAlbumListActivity>(next).also { assertTrue(waitFor { !loading() }) }
    }

    private fun titles(switch: String) = albumList(switch).albums.map { it.albumTitle }

    @Test
    fun albumListComesFromTheSwitchedSource() {
        HmAlbum().apply { albumId = 7; title = "库中专辑"; playCount = 1; trackCount = 1; coverPath = "" }.save()
        WebApiServer.start().use { server ->
            server.supply("xmly", """[{"subcategory":"huangmeixi","albumId":8,"title":"网页专辑","playCount":1,"trackCount":1}]""")
            // Each switch in turn: empty gives the catalogue's 黄梅戏经典, bmob gives the saved
            // HmAlbum, api gives the served album, and 越剧 gives the catalogue's 越剧精选.
            assertEquals(listOf("黄梅戏经典", "库中专辑", "网页专辑", "越剧精选"), listOf("", "bmob", "api", "越剧").flatMap { titles(it) })
        }
    }

    @Test
    fun quickSearchRetitlesTheListAndIgnoresBlankInput() {
        val a = albumList("")
        fun search(kw: String) {
            shadowOf(a).clickMenuItem(R.id.action_search)
            val d = ShadowDialog.getLatestDialog() as AlertDialog
            d.findViewById<EditText>(R.id.et_nickname)!!.setText(kw)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Waits until both the search dialog and the loading dialog have closed.
            waitFor { !d.isShowing && !loading() }
        }
        search("越剧")
        assertEquals("越剧", a.title.toString())
        assertEquals(listOf("越剧精选"), a.albums.map { it.albumTitle })
        // Blank input, here two spaces, changes nothing: the title stays 越剧 and the single album
        // stays.
        search("  ")
        assertEquals("越剧", a.title.toString())
        assertEquals(1, a.albums.size)
    }

    @Test
    fun albumDetailPlaysAndSharesItsTracks() {
        // Row 0 is 黄梅戏经典, whose detail lists both of its tracks.
        tap(albumList(""), R.id.rv_xmly_albums, 0)
        val d = open<XmlyAlbumActivity>().also { waitFor { !loading() } }
        assertEquals("黄梅戏经典", d.title.toString())
        assertEquals(2, count(d, R.id.rv_xmly_tracks))
        tap(d, R.id.rv_xmly_tracks, 0)
        // Track 11's playUrl64 is empty, so its playUrl32 is the URL played.
        assertEquals(url, PlayerService.opera!!.url)
        assertEquals("player_play", startedService(PlayerService::class.java)!!.action)
        d.shareTrack(Gson().fromJson("""{"trackTitle":"满工对唱","playUrl64":"","playUrl32":"$url","downloadUrl":"x"}""", Track::class.java))
        assertTrue(waitFor { ShadowDialog.getLatestDialog() is android.app.AlertDialog })
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(2)
        // Dialog item 2 shares "title url". The url is playUrl32, not the downloadUrl x.
        assertEquals("满工对唱 $url", started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        d.shareTrack(Track())
        // A Track with no URLs toasts 获取分享链接失败.
        assertEquals("获取分享链接失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun trackListSearchesTheKeywordWithTheOperaName() {
        XMLYTrackListActivity.intoActivity(app, "天仙配")
        val t = open<XMLYTrackListActivity>()
        assertTrue(waitFor { count(t, R.id.rv_xmly_tracks) > 0 })
        assertEquals("天仙配", t.title.toString())
        // Tracks 11 and 21 both contain 天仙配, yet a single row is expected.
        assertEquals(1, count(t, R.id.rv_xmly_tracks))
    }

    @Test
    @Config(shadows = [AndroidRetrofit::class], instrumentedPackages = ["retrofit2"])
    fun albumListSaysSoWhenTheWebRouteFails() {
        // The Retrofit shadow and an instrumented retrofit2 are in force for this test, and the
        // hxmly route points at port 9 on this machine. The api source is expected to list nothing
        // and toast 请求失败,请稍后重试. The finally block clears the property even when an assertion
        // fails.
        System.setProperty("huangmei.url.hxmly", "http://127.0.0.1:9/")
        try {
            assertEquals(emptyList<String>(), titles("api"))
            assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "请求失败,请稍后重试" })
        } finally {
            System.clearProperty("huangmei.url.hxmly")
        }
    }
}
