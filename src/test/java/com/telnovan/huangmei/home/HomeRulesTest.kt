/*
 * Checks the rules the home screen applies to server data. It covers which OnlineConfig row wins
 * and what it writes to preferences and caches, and how the update check picks, forces and
 * downloads a version. It also covers how news is filtered and ordered, and when the notification
 * prompt appears. The dialog helpers cast the latest dialog, press a button and then idle the main
 * looper so posted click work runs. Each test inherits AppTest's setup.
 */
package com.telnovan.huangmei.home

import android.app.Dialog
import android.app.NotificationManager
import android.content.*
import android.os.*
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.framework.*
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.config.*
import com.telnovan.huangmei.mvvm.drama.DramasActivity
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity
import com.telnovan.huangmei.tool.*
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.*
import com.telnovan.huangmei.utils.SharedPreferencesUtil as Prefs
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import webapi.WebApiServer
import java.io.File

/**
 * The cast throws when no dialog has been shown or the latest one is not an AlertDialog.
 */
fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog
fun AlertDialog.press(which: Int = DialogInterface.BUTTON_POSITIVE) {
    getButton(which).performClick()
    // Idling runs any work the click posted to the main looper before the test checks its effects.
    shadowOf(Looper.getMainLooper()).idle()
}
/**
 * Reads appcompat's alertTitle view, so it works only on dialogs that have that view.
 */
fun Dialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest : AppTest() {
    @Test
    fun homeFetchesTheLiveOnlineConfigAndPushesShortcuts() {
        // Deleted and status-1 rows are skipped despite their higher sortOrder; of the rest,
        // sortOrder 3 wins over 1.
        OnlineConfig().apply { sortOrder = 9; isDeleted = true; homeKeyword = "删" }.save()
        OnlineConfig().apply { sortOrder = 5; status = 1; homeKeyword = "审" }.save()
        OnlineConfig().apply { sortOrder = 3; homeKeyword = "严凤英"; latestAppVersion = 806 }.save()
        OnlineConfig().apply { sortOrder = 1; homeKeyword = "旧" }.save()
        WebApiServer.start().use { launch<HomeActivity>() }
        waitUntil { Prefs.getString("home_keyword") == "严凤英" }
        assertEquals(806, Prefs.getInt("latest_version_code"))
        // Drains the queued service starts and keeps their actions; the online-config handling
        // must be among them.
        val started = generateSequence { shadowOf(app()).nextStartedService }.map { it.action }.toList()
        assertTrue(started.contains(MrSixService.ACTION_HANDLE_ONLINE_CONFIG))
        assertEquals(mapOf("artist" to ArtistListActivity::class.java.name, "opera" to OperaCollectionsActivity::class.java.name,
            "show" to DramasActivity::class.java.name),
            ShortcutManagerCompat.getDynamicShortcuts(app()).associate { it.id to it.intent.component!!.className })
    }

    @Test
    fun onlineConfigPrefsKeepManualReviewAndClearArtistsOnNewDataVersion() {
        val act = host()
        // -1 here must survive the config's reviewingAppVersion of 805.
        Prefs.putInt("reviewing_version_code", -1)
        val config = OnlineConfig().apply {
            homeKeyword = "严凤英"; reviewingAppVersion = 805; newVersionInfo = "新版"
            // fs carries the update URL, the artist data version and the face-AI flag as JSON.
            fs = """{"updateWebUrl":"http://127.0.0.1/u","dataVersionArtist":2,"shouldShowFaceAi":true}"""
        }
        // The cached artists must be removed because data version 2 is new.
        CacheManager.save("data_artist", listOf(Artist("韩再芬")))
        applyOnlineConfig(config, act)
        assertEquals("严凤英", Prefs.getString("home_keyword"))
        assertEquals(-1, Prefs.getInt("reviewing_version_code"))
        assertEquals("http://127.0.0.1/u", Prefs.getString("update_web_url"))
        assertTrue(Prefs.getBoolean("should_show_face_ai"))
        assertFalse(Paper.book().contains("data_artist"))
        assertEquals(1, ShadowDialog.getShownDialogs().size)

        // The same config applied again keeps the re-saved artist cache and shows no second
        // dialog, since version 2 is no longer new.
        CacheManager.save("data_artist", listOf(Artist("韩再芬")))
        applyOnlineConfig(config, act)
        assertTrue(Paper.book().contains("data_artist"))
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Malformed fs JSON still applies the keyword and leaves the earlier update URL in place.
        applyOnlineConfig(OnlineConfig().apply { homeKeyword = "黄梅"; fs = "{" }, act)
        assertEquals("黄梅", Prefs.getString("home_keyword"))
        assertEquals("http://127.0.0.1/u", Prefs.getString("update_web_url"))
    }

    @Test
    fun updateCheckOffersTheNewestPublishedVersionAndForcesOldOnes() {
        val act = host()
        // With the latest code equal to this build's, this call gives the already-latest toast and
        // no dialog.
        Prefs.putInt("latest_version_code", UpdateUtil.VERSION_CODE)
        UpdateUtil.checkUpdate(true, false, act)
        assertEquals(act.getString(R.string.latest_version_current), ShadowToast.getTextOfLatestToast())
        assertEquals(0, ShadowDialog.getShownDialogs().size)

        Prefs.putInt("latest_version_code", 830)
        Prefs.putString("update_web_url", "http://127.0.0.1/apk")
        UpdateUtil.checkUpdate(false, false, act)
        // With update_web_url set, the positive button opens that URL as an ACTION_VIEW intent.
        latestDialog().press()
        val web = started()!!
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1/apk", web.action to web.dataString)

        Prefs.putString("update_web_url", "")
        // The 830 row has no status 1, so the newest eligible row is 820; its forceBelowCode makes
        // the dialog non-cancelable with no negative button.
        AppVersion().apply { versionCode = 810; versionName = "3.6.0"; status = 1 }.save()
        AppVersion().apply { versionCode = 820; versionName = "3.7.0"; status = 1; forceBelowCode = 806 }.save()
        AppVersion().apply { versionCode = 830; versionName = "3.8.0" }.save()
        UpdateUtil.checkUpdate(false, false, act)
        // The count is 2 because the dialog from the web-URL case above is still counted.
        waitUntil { ShadowDialog.getShownDialogs().size == 2 }
        val dialog = latestDialog()
        assertTrue(dialog.title().endsWith(":3.7.0"))
        assertFalse(shadowOf(dialog).isCancelable)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        dialog.press()
        // Pressing update records updateCount 1 on the version row in the local Bmob JSON file.
        waitUntil { File(app().filesDir, "bmob/AppVersion.json").readText().contains("\"updateCount\":1") }
    }

    @Test
    fun updateFetchesThisChannelsPackageAndOpensTheInstaller() {
        val server = WebApiServer.start()
        server.uploads["develop.apk"] = "develop".toByteArray()
        server.uploads["portal.apk"] = "portal".toByteArray()
        val act = host()
        Prefs.putInt("latest_version_code", 840)
        // Saves a version with per-channel URLs, waits for its dialog, presses update, replays the
        // download service, and returns the installer intent.
        fun update(code: Int, urls: HashMap<String, String>): Intent {
            AppVersion().apply { versionCode = code; versionName = "$code"; status = 1; this.urls = urls }.save()
            UpdateUtil.checkUpdate(false, false, act)
            waitUntil { ShadowDialog.getLatestDialog()?.title() == "发现新版本:$code" }
            latestDialog().press()
            drain(DownloadService::class.java)
            waitUntil { shadowOf(app()).peekNextStartedActivity() != null }
            return started()!!
        }
        // With both keys present, the develop package is fetched.
        val install = update(830, hashMapOf("develop" to server.url() + "develop.apk", "portal" to server.url() + "portal.apk"))
        val path = Prefs.getString("apk_downloaded_file_path")
        assertEquals(830, Prefs.getInt("apk_downloaded_version_code"))
        assertEquals("develop", File(path).readText())
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer URI's path after /external must be a suffix of the saved file path.
        assertTrue(path.endsWith(install.data!!.path!!.substringAfter("/external")))
        // With no develop key, the portal package is fetched instead.
        update(840, hashMapOf("huawei" to server.url() + "develop.apk", "portal" to server.url() + "portal.apk"))
        assertEquals("portal", File(Prefs.getString("apk_downloaded_file_path")).readText())
        server.close()
    }

    @Test
    fun updateDialogSkipsAScreenClosedDuringTheQuery() {
        Prefs.putInt("latest_version_code", 830)
        AppVersion().apply { versionCode = 830; versionName = "3.8.0"; status = 1 }.save()
        val closed = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // The first check is made from a screen destroyed before its answer arrives, and the
        // second from a live one; exactly one dialog may appear.
        UpdateUtil.checkUpdate(false, false, closed.get())
        closed.pause().stop().destroy()
        UpdateUtil.checkUpdate(false, false, host())
        waitUntil { ShadowDialog.getShownDialogs().isNotEmpty() }
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun recreatedHomeHoldsTheTabsThePagerShows() {
        WebApiServer.start().use {
            // The screen is laid out before recreate so the pager's fragments exist and are
            // restored.
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().apply { get().window.decorView.layout() }.recreate().get()
            home.window.decorView.layout()
            shadowOf(Looper.getMainLooper()).idle()
            // The field must point at the fragment the pager restored under FragmentPagerAdapter's
            // tag for position 0.
            assertSame(home.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager_home}:0"), home.homeFragment)
        }
    }

    @Test
    fun newsKeepOriginalsNewestFirstEvenWithManyEqualTimes() {
        val days = "2202101202101001122100020101011020010000"
        // The day is '3' minus the digit, so digit 0 gives day 3 and digit 2 gives day 1; the four
        // extra items lack the keyword or carry blocked phrases, so they are dropped.
        val news = days.mapIndexed { i, d -> News().apply { title = "$i"; abstractX = "黄梅戏$i"; datetime = "2024-01-0${'3' - d} 10:00" } } +
            listOf("版权所有", "", "dj_高清", "未经授权").map { News().apply { title = it; abstractX = it; datetime = "2024-01-09 10:00" } }
        val sorted = BusinessUtil.refindAndSortNewsList(news)
        // A stable sort by digit: newest first, index order kept among equal times, so the list
        // starts "2", "5".
        assertEquals(days.indices.sortedBy { days[it] }.map { "$it" }, sorted.map { it.title })
        val dated = listOf("", "2024-01-01 12:00", "待定", "2024-01-03 10:00", "2024-01-01 11:00")
            .mapIndexed { i, t -> News().apply { title = "$i"; abstractX = "黄梅戏$i"; datetime = t } }
        // The three parsable times come first, newest first, ahead of the empty and unparsable
        // ones.
        assertEquals(listOf("3", "1", "4"), BusinessUtil.refindAndSortNewsList(dated).map { it.title }.take(3))
    }

    @Test
    fun notificationPromptWaitsForASecondVisitAndOpensSettings() {
        shadowOf(app().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val act = host()
        // The first call shows nothing.
        NotificationPermissionUtil.checkAndPromptNotification(act)
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        // A stored time 2000 ms earlier is enough for the next call to prompt.
        Prefs.putString("notiDialogTime", (System.currentTimeMillis() - 2000).toString())
        NotificationPermissionUtil.checkAndPromptNotification(act)
        latestDialog().press()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started()!!.action)
        // Once the prompt has been answered, a third call adds no dialog.
        NotificationPermissionUtil.checkAndPromptNotification(act)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
