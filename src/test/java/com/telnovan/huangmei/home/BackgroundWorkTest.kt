/*
 * Tests the background services by queuing work through their static entry points, then replaying
 * the queued start intents on one service instance with drain. rows reads a Bmob table back
 * through a callback query. pictureServer serves a 40x30 PNG over local HTTP for pop-up images.
 * AnqingGeocoder fixes the city that geocoding returns. Each test then waits, with waitUntil
 * pumping the main looper, for the broadcasts, Paper entries, preferences or table rows the
 * services write.
 */
package com.telnovan.huangmei.home

import android.app.Service
import android.content.*
import android.location.*
import android.os.*
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.framework.*
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.config.*
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.tool.*
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.utils.*
import com.telnovan.huangmei.utils.SharedPreferencesUtil as Prefs
import com.telnovan.huangmei.views.HomeActivityDialog
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowDialog
import webapi.WebApiServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.InetSocketAddress
import java.util.Locale
import javax.imageio.ImageIO

/** The rows of a table, read back through a query as the app reads them. */
inline fun <reified T : BmobObject> rows(): List<T> {
    // The query answers through a callback, so the list is captured here and waitUntil polls until
    // it lands; an error leaves it null, and the wait fails with "timed out" after ten seconds.
    var out: List<T>? = null
    BmobQuery<T>().setLimit(500).findObjects(object : FindListener<T>() {
        override fun done(list: MutableList<T>?, e: BmobException?) { out = list }
    })
    waitUntil { out != null }
    return out!!
}

/** Hands every start of the service class to one instance, as the system does, in order. */
fun <T : Service> drain(cls: Class<T>) {
    // One instance gets every queued start of this class, with start ids counting from 1 in
    // arrival order; the sequence is lazy, so starts queued while handling are picked up too.
    val c = Robolectric.buildService(cls).create()
    // Intents for other service classes are taken off the queue here and dropped.
    generateSequence { shadowOf(app()).nextStartedService }.filter { it.component?.className == cls.name }
        .forEachIndexed { n, i -> c.withIntent(i).startCommand(0, n + 1) }
}

/** Serves a 40x30 picture at /pop.png. */
fun pictureServer(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    // Port 0 lets the system pick a free port, which tests read from address.port; a length of 0
    // in sendResponseHeaders sends a chunked body of any length.
    createContext("/pop.png") { ex ->
        ex.sendResponseHeaders(200, 0)
        ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", ex.responseBody)
        ex.close()
    }
    start()
}

@Implements(Geocoder::class)
class AnqingGeocoder {
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int) = listOf(Address(Locale.CHINA).apply { locality = "安庆" })
}

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest : AppTest() {
    @Test
    fun mrSixServiceKeepsCachesHistoryAndOnlineConfig() {
        val image = pictureServer()
        // The deleted row and the status-1 row sort higher but must be skipped, so the values
        // checked below come from the sortOrder-3 row.
        OnlineConfig().apply { sortOrder = 9; isDeleted = true; latestAppVersion = 1 }.save()
        OnlineConfig().apply { sortOrder = 8; status = 1; latestAppVersion = 2 }.save()
        OnlineConfig().apply {
            sortOrder = 3; latestAppVersion = 900; artFestivalInfo = "{\"endDate\":\"2099-01-01\"}"
            splashTargetUrl = "/search/search"; splashImageStartTime = "2024-01-01 00:00:00"
            homePopKey = "p1"; homePopImageUrl = "http://127.0.0.1:${image.address.port}/pop.png"; homePopTargetUrl = "/web/web"
        }.save()
        // Twelve news items are saved, but only the first ten are read back below.
        MrSixService.saveCacheToPaper(app(), "home_news_cache", ArrayList((1..12).map { News().apply { title = "n$it" } }))
        val a = Opera().apply { title = "a" }.also { it.save() }
        val b = Opera().apply { title = "b" }.also { it.save() }
        // Appending a, b, a leaves b then a: the repeated opera is listed once, at its latest
        // position.
        for (o in listOf(a, b, a)) MrSixService.appendOperaHistory(app(), o)
        val audio = FileUtils.getAudioDir().also { File(it, "a.mp3").writeBytes(ByteArray(8)) }
        MrSixService.deleteAllCachedAudioFiles(app())
        MrSixService.handleOnlineConfifg(app())
        // The calls above queue starts; drain replays them in call order on one instance.
        drain(MrSixService::class.java)
        // The pop-up broadcast comes after the image downloads from pictureServer, so the image
        // server is stopped only after it.
        waitUntil { shadowOf(app()).broadcastIntents.any { it.action == "action_pop_up_dialogue" } }
        image.stop(0)
        assertFalse(audio.exists())
        val pop = shadowOf(app()).broadcastIntents.first { it.action == "action_pop_up_dialogue" }
        assertEquals("/web/web", pop.getStringExtra("pop_target_url"))
        // The shown pop key is recorded; the next test relies on this so the same campaign is not
        // shown twice.
        assertEquals(listOf("p1"), Paper.book().read<ArrayList<String>>("pop_shown_key"))
        assertEquals(900, Prefs.getInt("latest_version_code", 0))
        assertEquals("{\"endDate\":\"2099-01-01\"}", Prefs.getString("art_festival_info"))
        val splash = paper<SplashInfo>("splash_info")
        assertEquals(listOf("/search/search", "2024-01-01 00:00:00"), listOf(splash.splashTargetUrl, splash.startTime))
        assertEquals((1..10).map { "n$it" }, paper<ArrayList<News>>("home_news_cache").map { it.title })
        assertEquals(listOf("b", "a"), paper<ArrayList<Opera>>("opera_history_list_cache").map { it.title })
    }

    @Test
    fun campaignPopUpShowsOnHomeOnceAndOpensItsTarget() {
        val image = pictureServer()
        OnlineConfig().apply {
            homePopKey = "p2"; homePopImageUrl = "http://127.0.0.1:${image.address.port}/pop.png"
            homePopTargetUrl = "/search/search"; homePopTargetParam = "keyword=天仙配"
        }.save()
        // The web API server runs while HomeActivity launches, and use closes it afterwards.
        WebApiServer.start().use { launch<HomeActivity>() }
        drain(MrSixService::class.java)
        waitUntil { ShadowDialog.getLatestDialog() is HomeActivityDialog }
        val pop = ShadowDialog.getLatestDialog()
        val picture = pop.findViewById<ImageView>(R.id.iv_home_pop)
        waitUntil { picture.drawable != null }
        // Consumes every activity start so far, so started() after the click returns the one the
        // pop-up fires.
        while (started() != null) continue
        picture.performClick()
        assertFalse(pop.isShowing)
        waitUntil { shadowOf(app()).peekNextStartedActivity() != null }
        val search = started()!!
        // The target param keyword=天仙配 arrives as the string extra keyword.
        assertEquals(SearchActivity::class.java.name to "天仙配", search.component!!.className to search.getStringExtra("keyword"))

        // A second config pass, with key p2 already recorded, must show no new dialog. splash_info
        // reappearing marks that the pass has run, and the sleep and idle give a late dialog time
        // to appear.
        Paper.book().delete("splash_info")
        MrSixService.handleOnlineConfifg(app())
        drain(MrSixService::class.java)
        waitUntil { Paper.book().contains("splash_info") }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        image.stop(0)
        assertSame(pop, ShadowDialog.getLatestDialog())
    }

    @Test
    fun mr6ServiceAddsAccompanimentsCachesOperasAndDeletesComments() {
        var refreshed = 0
        LocalBroadcastManager.getInstance(app()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { refreshed++ }
        }, IntentFilter("action_acc_refresh"))
        val sns = SnsInfo().apply { extraInfo = "夫妻双双把家还" }.also { it.save() }
        // The status-1 opera stays out of the cache, and the rest are ordered by descending
        // sortOrder: 乙 (3) before 甲 (1).
        Opera().apply { title = "下线"; sortOrder = 5; status = 1 }.save()
        Opera().apply { title = "甲"; sortOrder = 1 }.save()
        Opera().apply { title = "乙"; sortOrder = 3 }.save()
        val comment = SnsComment().apply { content = "好" }.also { it.save() }
        Mr6Service.addAccInfoBySns(app(), sns)
        // Adding the same post twice makes two Acc rows, with orders 1000 and 1001, and two
        // refresh broadcasts.
        Mr6Service.addAccInfoBySns(app(), sns)
        Mr6Service.startFetchOperas(app())
        // The comment row is kept and marked deleted, as the rows check below shows.
        Mr6Service.deleteComment(app(), comment)
        drain(Mr6Service::class.java)
        // All three services' effects are awaited together, because drain only queues their work.
        waitUntil { refreshed == 2 && Paper.book().contains("opera_list_cache") && rows<SnsComment>()[0].isDeleted }
        assertEquals(listOf("夫妻双双把家还" to 1000, "夫妻双双把家还" to 1001), rows<Acc>().map { it.title to it.order })
        assertEquals(listOf("乙", "甲"), paper<ArrayList<Opera>>("opera_list_cache").map { it.title })
    }

    @Test
    @Config(shadows = [AnqingGeocoder::class])
    fun searchCountsGrowAndAddressesResolve() {
        val artist = Artist().apply { name = "韩再芬"; searchCount = 4 }.also { it.save() }
        BgService.recordKeyword(app(), "天仙配")
        drain(BgService::class.java)
        waitUntil { rows<SearchKeyword>().size == 1 }
        // The count given to a new keyword is read here, and later checks compare against it.
        val first = rows<SearchKeyword>()[0].searchCount
        BgService.recordKeyword(app(), "天仙配")
        // A blank keyword must not add a row, so the table keeps one keyword.
        BgService.recordKeyword(app(), " ")
        // The artist's searchCount goes from 4 to 5.
        BgService.startArtistUpdate(app(), artist)
        drain(BgService::class.java)
        EService.start(app())
        drain(EService::class.java)
        waitUntil { rows<SearchKeyword>()[0].searchCount == first + 1 && rows<Artist>()[0].searchCount == 5 }
        assertEquals(1, rows<SearchKeyword>().size)

        var answer: Pair<Int, String?>? = null
        // The receiver posts to the main looper, so its result arrives when waitUntil idles it.
        val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
            override fun onReceiveResult(code: Int, data: Bundle) { answer = code to data.getString("com.telnovan.huangmei.RESULT_DATA_KEY") }
        }
        app().startService(Intent(app(), FetchAddressIntentService::class.java)
            .putExtra("com.telnovan.huangmei.RECEIVER", receiver)
            .putExtra("com.telnovan.huangmei.LOCATION_DATA_EXTRA", Location("gps").apply { latitude = 30.5; longitude = 117.0 }))
        drain(FetchAddressIntentService::class.java)
        waitUntil { answer != null }
        assertEquals(FetchAddressIntentService.SUCCESS_RESULT to "安庆", answer)
    }
}
