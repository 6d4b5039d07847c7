/*
 * Drives the profile tab and the screens reached from it under Robolectric, checking each one by
 * the views, prefs, toasts, started screens and current BmobUser it leaves behind. Each test
 * begins from agreed() in setUp. The avatar test also starts a local WebApiServer and routes HTTP
 * through it as a proxy, and tearDown undoes both. The helpers profileTab, signUp and attempt
 * bundle the common sequences: open HomeActivity on its third tab, make "mei" the current user, or
 * fill and submit a credentials form. Most clicks are followed by idling the main looper, so that
 * posted work and callbacks finish before the asserts.
 */
package com.telnovan.huangmei.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobUser
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.mvvm.audiocache.AudioCacheActivity
import com.telnovan.huangmei.mvvm.opera.history.OperaHistoryActivity
import com.telnovan.huangmei.mvvm.secret.SecretActivity
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.user.UserInfoActivity
import com.telnovan.huangmei.mvvm.youth.PswActivity
import com.telnovan.huangmei.steps.*
import com.telnovan.huangmei.tool.*
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil as Prefs
import com.bumptech.glide.Glide
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import webapi.WebApiServer

/** The profile tab, sign-up and login, the profile editor, the youth PIN, About, sharing, the tools and the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Assigned only in the avatar test; it stays null elsewhere, so the safe call in tearDown
     * skips closing.
     */
    private var server: WebApiServer? = null

    @Before
    fun setUp() = agreed()

    @After
    fun tearDown() {
        server?.close()
        // Clearing the host is enough to stop later tests in the same JVM from routing HTTP to the
        // closed server; the port property is ignored without a host.
        System.clearProperty("http.proxyHost")
    }

    /**
     * Child 2 of idc_home is the profile tab. The started() read afterwards takes any screen
     * opened while the tab came up, so a test's later reads see only what its own clicks start.
     */
    private fun profileTab(): HomeActivity = open(HomeActivity::class.java, null).also {
        it.findViewById<ViewGroup>(R.id.idc_home).getChildAt(2).performClick()
        idle()
        started()
    }

    /**
     * Read fresh on each call and typed as User, so fields that the screens update (nickName,
     * avatarUrl, city, status) are seen as they are now.
     */
    private fun me() = BmobUser.getCurrentUser(User::class.java)

    private fun signUp() {
        // There is no listener; the idle lets the sign-up finish so the user is current
        // afterwards. Gender 2 is shown as "女" in the editor.
        User().apply { username = "mei"; setPassword("123456"); nickName = "小梅"; gender = 2 }.signUp<User>(null)
        idle()
    }

    @Test
    fun profileTabOpensItsEntriesAndSharesTheApp() {
        // Seven history entries are cached but the tab shows only five, so the container caps the
        // list.
        Paper.book().write("opera_history_list_cache", ArrayList((1..7).map { Opera().apply { title = "t$it"; avatar = "" } }))
        Paper.book().write("fav_fav_info", arrayListOf(WebInfo("about:blank", "收藏页")))
        // 2048 bytes in the opera folder appear as "2.00KB", that is 2048 / 1024 with two
        // decimals.
        File(FileUtils.getOperaFolderPath(), "a-b.mp3").writeBytes(ByteArray(2048))
        val home = profileTab()
        assertEquals("2.00KB", home.text(R.id.tv_audio_cache_size))
        assertEquals(5, home.findViewById<ViewGroup>(R.id.ll_opera_history_container).childCount)
        home.findViewById<View>(R.id.ll_home_web).performLongClick()
        // No user is signed in, so the name, publish and video entries all lead to
        // RegisterActivity. Each click is followed by exactly one started() read, so each pair
        // checks only that click's screen.
        mapOf(R.id.tv_user_name to RegisterActivity::class, R.id.fl_my_publish to RegisterActivity::class,
            R.id.fl_mine_video to RegisterActivity::class, R.id.ll_audio_cache to AudioCacheActivity::class,
            R.id.fl_history to OperaHistoryActivity::class, R.id.ll_about to AppInfoActivity::class,
            R.id.ll_fav to FavNewsActivity::class, R.id.fl_submit_home_focus to SecretActivity::class).forEach { (id, screen) ->
            home.click(id)
            assertEquals(screen.java.name, started())
        }
        // Laying the screen out binds its rows, so the one favourite written above shows by its
        // title.
        val favs = open(FavNewsActivity::class.java, Intent(app, FavNewsActivity::class.java)).also { layout(it) }
        assertEquals(listOf("收藏页"), favs.findViewById<View>(android.R.id.content).texts())
        home.click(R.id.ll_feedback)
        assertEquals("打开失败,请稍后重试", toast())
        // The feedback entry cannot open here; it shows a toast, and any dialog it raised must
        // already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val cache = home.findViewById<TextView>(R.id.tv_cache_size)
        // Glide outlives a test's app: its cache folder is that of the app it started with.
        val cached = Glide.getPhotoCacheDir(Glide.get(app).context)!!.resolve("x").apply { writeBytes(ByteArray(5000)) }
        home.click(R.id.ll_cache)
        // Clearing runs off the main thread. The loop polls up to 50 times, 100 ms apart (about 5
        // s), idling each time, until the file is gone and the label starts with "0".
        for (i in 0 until 50) if (idle().let { !cached.exists() && cache.text.startsWith("0") }) break else Thread.sleep(100)
        assertFalse(cached.exists())
        assertEquals("0 B", cache.text.toString())
        home.click(R.id.ll_share)
        home.click(R.id.iv_share_other)
        // The text handed to the system share contains the download-address label.
        assertTrue(next().shared().contains("下载地址"))
    }

    @Test
    fun switchesKeepTheirPrefsUpdateHintAndLogoutAskFirst() {
        val home = profileTab()
        // With no pref stored, notifications read as on; one click writes false at once and
        // updates the label.
        assertEquals("(已开启)", home.text(R.id.tv_notification_status))
        home.click(R.id.switch_notification)
        assertFalse(Prefs.getBoolean("notification_is_open", true))
        assertEquals("(已关闭)", home.text(R.id.tv_notification_status))
        home.click(R.id.switch_auto_download)
        assertFalse(Prefs.getBoolean("auto_download_is_open", true))
        assertEquals("(已关闭自动下载)", home.text(R.id.tv_auto_download_status))

        // A stored latest version code makes the reopened tab show the version red dot.
        Prefs.putInt("latest_version_code", 806)
        signUp()
        val again = profileTab()
        // The reopened tab reads the switch back from the pref written above, and now shows the
        // signed-up user's name.
        assertFalse(again.findViewById<CompoundButton>(R.id.switch_notification).isChecked)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.v_version_red_dot).visibility)
        assertEquals("mei", again.text(R.id.tv_user_name))
        again.click(R.id.btn_logout)
        // Logout asks first; only after confirm() is the user cleared and the name label reset.
        confirm()
        assertNull(BmobUser.getCurrentUser())
        assertEquals("点击登录账号", again.text(R.id.tv_user_name))
    }

    /**
     * Builds a fresh screen on each call, fills the name and password fields, and presses
     * btn_register (the same id on both screens). It idles so the sign-up or login callback runs,
     * and returns the screen so errors and isFinishing can be checked.
     */
    private fun attempt(screen: Class<out Activity>, name: String, password: String): Activity {
        val a = Robolectric.buildActivity(screen).setup().get()
        a.type(R.id.et_phone_number, name)
        a.type(R.id.et_authorize_code, password)
        a.click(R.id.btn_register)
        idle()
        return a
    }

    @Test
    fun registerChecksCredentialsThenSignsUpOrLogsIn() {
        // "ab" is too short a name, so the error is set on the name field.
        var a = attempt(RegisterActivity::class.java, "ab", "123456")
        assertEquals("须大于3位", a.findViewById<EditText>(R.id.et_phone_number).error.toString())
        // A 5-character password is under the 6 minimum.
        a = attempt(RegisterActivity::class.java, "abc", "12345")
        assertEquals("密码至少6位", a.findViewById<EditText>(R.id.et_authorize_code).error.toString())
        // The spaces are trimmed before sign-up, so the stored username is "abc" and the screen
        // closes.
        a = attempt(RegisterActivity::class.java, " abc ", "123456")
        assertEquals("注册成功", toast())
        assertTrue(a.isFinishing)
        assertEquals("abc", BmobUser.getCurrentUser().username)
        // Logging out here makes the login path start with no current user.
        BmobUser.logOut()
        // A wrong password leaves the screen open and no user signed in.
        a = attempt(LoginActivity::class.java, "abc", "654321")
        assertEquals("登录失败: 密码错误", toast())
        assertFalse(a.isFinishing)
        assertNull(BmobUser.getCurrentUser())
        attempt(LoginActivity::class.java, "abc", "123456")
        assertEquals("登录成功", toast())
        assertEquals("abc", BmobUser.getCurrentUser().username)
    }

    @Test
    fun profileEditorRenamesUploadsTheAvatarAndClosesTheAccount() {
        server = WebApiServer.start()
        // Glide would fetch the avatar's CDN address; a proxy on the local server keeps it on this machine.
        System.setProperty("http.proxyHost", "127.0.0.1")
        // The port comes from the server's URL, so each run uses whatever port the server got.
        System.setProperty("http.proxyPort", Uri.parse(server!!.url()).port.toString())
        com.qiniu.android.collect.Config.isRecord = false
        com.qiniu.android.collect.Config.isUpload = false
        signUp()
        // Launching from host() queues the intent that open() then builds.
        UserInfoActivity.start(host())
        val a = open(UserInfoActivity::class.java)
        assertEquals(listOf("小梅", "女"), listOf(a.text(R.id.tv_name), a.text(R.id.tv_gender)))

        // The dialog text has spaces on both sides; both the label and the saved user get the
        // trimmed name.
        a.changeNickName(a.findViewById(R.id.tv_nick_name))
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<EditText>(R.id.et_nickname)!!.setText(" 梅梅 ")
        confirm()
        assertEquals("梅梅", a.text(R.id.tv_name))
        assertEquals("梅梅", me().nickName)

        // The file holds 100 bytes with values 0 to 99, so the upload's size can be checked
        // exactly.
        val image = File(app.cacheDir, "face.jpg").apply { writeBytes(ByteArray(100) { it.toByte() }) }
        a.chooseImage(a.findViewById(R.id.iv_avatar))
        // Answers the picker request with the file's URI, as a gallery would.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // The upload finishes on another thread; this polls up to 100 times, 100 ms apart, until
        // the user has an avatar URL.
        for (i in 0 until 100) {
            idle()
            if (me().avatarUrl != null) break
            Thread.sleep(100)
        }
        // single() also asserts that exactly one upload reached the server.
        val key = server!!.uploads.keys.single()
        assertEquals(100, server!!.uploads.getValue(key).size)
        // The avatar URL is the profile media host followed by the upload key.
        assertEquals("http://user-profile.media.example/$key", me().avatarUrl)
        assertEquals("更新成功", toast())

        a.bindCity(a.findViewById(R.id.tv_city))
        // Idling 2 s lets the located city arrive before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val cities = ShadowDialog.getLatestDialog().window!!.decorView
        assertNotNull(cities.find("当前定位：安庆"))
        (cities.find("武汉")!!.parent as ListView).performItemClick(null, 3, 3)
        idle()
        assertEquals(listOf("武汉", "武汉"), listOf(a.text(R.id.tv_city), me().city))

        a.closeAccount(a.findViewById(R.id.tv_name))
        confirm()
        assertNull(BmobUser.getCurrentUser())
        assertTrue(a.isFinishing)
        // Logging in again still works, and status is -1, so closing the account marks the record
        // rather than removing it.
        User().apply { username = "mei"; setPassword("123456") }.login<User>(null)
        idle()
        assertEquals(-1, me().status)
    }

    @Test
    fun youthPinIsSetThenOnlyTheSamePinLeaves() {
        // With mode true the screen sets the PIN; with false it checks it. Each call opens a new
        // screen and presses the action button once.
        fun enter(mode: Boolean, pin: String): Activity {
            PswActivity.start(host(), mode)
            return open(PswActivity::class.java).apply {
                findViewById<EditText>(R.id.et_pin).setText(pin)
                findViewById<View>(R.id.btn_action).performClick()
            }
        }
        // Checking before any PIN is set fails and keeps the screen open.
        assertFalse(enter(false, "1234").isFinishing)
        assertEquals("验证失败", toast())
        // Setting needs four digits, so "123" is rejected.
        assertFalse(enter(true, "123").isFinishing)
        assertEquals("请输入四位数字密码", toast())
        assertTrue(enter(true, "1234").isFinishing)
        assertTrue(Prefs.getBoolean("youth", false))
        // A different PIN leaves youth mode on; only the PIN that was set turns it off and closes
        // the screen.
        assertFalse(enter(false, "4321").isFinishing)
        assertTrue(Prefs.getBoolean("youth", false))
        assertTrue(enter(false, "1234").isFinishing)
        assertFalse(Prefs.getBoolean("youth", true))
    }

    @Test
    fun aboutShowsVersionRatesAndOpensItsTools() {
        AppInfoActivity.launch(host())
        val a = open(AppInfoActivity::class.java)
        assertTrue(a.text(R.id.tv_version).endsWith("3.5.8"))
        // Tapping the third face of the rating gives the thanks toast.
        a.findViewById<ViewGroup>(R.id.smile_rating).getChildAt(2).performClick()
        assertEquals("感谢您，我们会继续加油！", toast())
        a.findViewById<View>(R.id.iv_logo).performLongClick()
        // After the first long press the stored PIN reads "0000"; once youth mode is on with
        // "1234" stored, a second press leaves it unchanged.
        assertEquals("0000", Prefs.getString("youth_pin"))
        Prefs.putString("youth_pin", "1234")
        Prefs.putBoolean("youth", true)
        a.findViewById<View>(R.id.iv_logo).performLongClick()
        assertEquals("1234", Prefs.getString("youth_pin"))
        a.findViewById<View>(R.id.tv_twitter).performLongClick()
        // A long press here opens comment moderation.
        assertEquals(XCommentListActivity::class.java.name, nextScreen())
        a.openWechat(a.findViewById(R.id.tv_version))
        assertEquals("转发图片到微信中然后扫描即可关注", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun shareSheetWithoutWechatOffersOnlyTheSystemShare() {
        // The last two arguments are empty.
        SharePendingActivity.start(host(), "https://hmm.example/a", "戏", "", "")
        val a = open(SharePendingActivity::class.java)
        // Both rv_wx and rv_moment are hidden, so only the system share remains. It sends the
        // title and URL joined by a space, then closes the sheet.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.rv_wx, R.id.rv_moment).map { a.findViewById<View>(it).visibility })
        a.click(R.id.iv_share_other)
        assertEquals("戏 https://hmm.example/a", next().shared())
        assertTrue(a.isFinishing)
    }

    /**
     * Each adapter item's content, in adapter order.
     */
    private fun comments(a: XCommentListActivity) = (0 until a.adapter.itemCount).map { (a.adapter.getItem(it) as SnsComment).content }

    @Test
    fun commentModerationListsLiveCommentsAndTogglesDeletion() {
        // One of the three comments is saved already deleted.
        listOf("old" to false, "gone" to true, "new" to false).forEach { (c, d) -> SnsComment().apply { content = c; isDeleted = d }.save() }
        XCommentListActivity.start(host())
        val a = open(XCommentListActivity::class.java)
        layout(a)
        // Only live comments are listed; the order is not checked, hence the set.
        assertEquals(setOf("new", "old"), comments(a).toSet())
        val row = a.findViewById<RecyclerView>(R.id.rv_comments).getChildAt(0)
        // Deleting the first row marks its item deleted in place and turns its button into a
        // restore button.
        row.find("删除")!!.performClick()
        idle()
        assertTrue((a.adapter.getItem(0) as SnsComment).isDeleted)
        assertNotNull(row.find("恢复"))
        // A freshly opened list leaves the deleted comment out, so it equals the old list minus
        // its first entry.
        assertEquals(comments(a).drop(1), comments(open(XCommentListActivity::class.java, null)))
    }

    @Test
    fun prefsDumpAdBenchAndSplashWithAdsAllowedGoHome() {
        Prefs.putString("youth_pin", "1234")
        SharedPreferenceActivity.start(host())
        // The dump writes each pref on its own line as the key, seven dashes, then the value.
        assertTrue(open(SharedPreferenceActivity::class.java).text(R.id.tv_sharedpreference).contains("\nyouth_pin-------1234"))

        TestAdActivity.start(host())
        val bench = open(TestAdActivity::class.java)
        val status = bench.findViewById<TextView>(R.id.tv_ad_status)
        assertTrue(status.text.contains("1st: true"))
        status.performClick()
        // Tapping the status flips the "1st" value from true to false.
        assertTrue(status.text.contains("1st: false"))
        // Stored before the ad buttons are pressed; afterwards the splash goes on to HomeActivity
        // and finishes.
        Prefs.putInt("reviewing_version_code", 100)
        listOf(R.id.btn_load_banner, R.id.btn_load_i, R.id.btn_splash_ad).forEach { bench.click(it) }
        idle()
        val splash = open(SplashActivity::class.java)
        assertEquals(HomeActivity::class.java.name, nextScreen())
        assertTrue(splash.isFinishing)
    }
}
