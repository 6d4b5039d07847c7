/*
 * Holds this package's shared test helpers and tests the home tab, the community tab, the splash
 * screen and routing. waitUntil pumps the main looper every 20 ms until a condition holds or ten
 * seconds pass. layout() forces a 1080x1920 measure and layout. RecyclerView.tap sends a down/up
 * touch pair to a row. started, startedClass and opened each take the next started activity off
 * the queue, so each check uses one up. AppTest's setup runs before every subclass test.
 */
package com.telnovan.huangmei.home

import android.content.*
import android.net.Uri
import android.net.ConnectivityManager
import android.os.*
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.framework.*
import com.telnovan.huangmei.mvvm.acc.AccListActivity
import com.telnovan.huangmei.mvvm.board.BoardListActivity
import com.telnovan.huangmei.mvvm.config.*
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeActivity
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity
import com.telnovan.huangmei.mvvm.organization.OrganizationListActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.shopping.TaobaoActivity
import com.telnovan.huangmei.mvvm.video.*
import com.telnovan.huangmei.mvvm.xmly.XMLYAlbumListActivity
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.*
import com.telnovan.huangmei.utils.SharedPreferencesUtil as Prefs
import com.telnovan.huangmei.mvvm.af.ArtFestivalActivity
import io.paperdb.Paper
import org.greenrobot.eventbus.EventBus
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import webapi.WebApiServer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/**
 * The condition is checked first; while it fails, the main looper is idled so posted callbacks
 * from background work run, then the loop sleeps 20 ms.
 */
fun waitUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!cond()) {
        // Throws IllegalStateException with "timed out" once the ten seconds are spent.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * EXACTLY specs force the size whatever the layout params say; apply returns the view for
 * chaining.
 */
fun <T : View> T.layout() = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Scrolls the list to the row, lays the screen out and taps the row. */
fun RecyclerView.tap(position: Int) {
    // scrollToPosition only requests a layout, so the root is laid out before the row view is
    // looked up; !! fails if the row is still not attached.
    scrollToPosition(position)
    rootView.layout()
    val row = layoutManager!!.findViewByPosition(position)!!
    for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        // ACTION_DOWN is 0 and ACTION_UP is 1, so the event times are 0 and 10 ms. Both events
        // land 10 px inside the row's top-left corner and go through the list's own touch
        // handling.
        dispatchTouchEvent(MotionEvent.obtain(0, 10L * a, a, row.left + 10f, row.top + 10f, 0))
}

fun app() = RuntimeEnvironment.getApplication()
/**
 * Removes the intent from the queue, and returns null when none is left.
 */
fun started(): Intent? = shadowOf(app()).nextStartedActivity
fun startedClass(): String = started()!!.component!!.className
inline fun <reified T> opened() = assertEquals(T::class.java.name, startedClass())
fun host(): BaseActivity = launch<BaseActivity>()
/**
 * setup takes the activity through create, start, resume and visible.
 */
inline fun <reified T : android.app.Activity> launch(i: Intent? = null): T = Robolectric.buildActivity(T::class.java, i).setup().get()
/**
 * !! throws when the key is absent.
 */
inline fun <reified T> paper(key: String) = Paper.book().read<T>(key)!!

/** The user has agreed to the privacy terms, so the SDKs (the Bmob replacement among them) start. */
open class AppTest {
    @Before
    fun agree() {
        SysUtil.onPrivacyAgreed()
        BaseApplication.initSdks()
        // Paper keeps the first test's book for the whole run.
        Paper.book().destroy()
    }
}

@RunWith(RobolectricTestRunner::class)
class HomeTabTest : AppTest() {
    /**
     * Each test instance starts its own server, which tearDown closes.
     */
    private val server = WebApiServer.start()

    @After
    fun tearDown() = server.close()

    /**
     * Each item's url is the server URL plus its title, so an opened page tells which item was
     * tapped.
     */
    private fun news(title: String, abs: String, time: String) =
        """{"title":"$title","abstract":"$abs","url":"${server.url()}$title","datetime":"$time"}"""

    @Test
    fun homeTabShowsSortedNewsAndHeaderEntriesOpenTheirScreens() {
        // The item whose abstract carries the no-reposting phrase is dropped, and the other three
        // are shown newest first.
        server.supply("ttnews", "[" + listOf(
            news("黄梅戏早", "黄梅戏早场", "2024-01-02 09:00"),
            news("黄梅戏转", "黄梅戏 未经授权不得转载", "2024-01-02 10:00"),
            news("黄梅戏午", "黄梅戏午场", "2024-01-02 12:30"),
            news("黄梅戏昨", "黄梅戏昨日", "2024-01-01 18:00")).joinToString(",") + "]")
        val opera = Opera().apply { title = "天仙配"; avatar = ""; sortOrder = 2 }.also { it.save() }
        Opera().apply { title = "女驸马"; avatar = ""; sortOrder = 1 }.save()
        Board().apply { title = "严凤英"; imageKeyword = "严凤英"; relatedOperaString = "[]"; sort = 1 }.save()
        Prefs.putString("art_festival_info", """{"startDate":"2099-01-01","endDate":"2099-01-02","showCountDown":true}""")
        val home = launch<HomeActivity>()
        val rv = home.findViewById<RecyclerView>(R.id.lv_news)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        val titles = { (0 until adapter.itemCount - 1).map { (adapter.getItem(it) as News).title } }
        waitUntil { titles().size == 3 }
        assertEquals(listOf("黄梅戏午", "黄梅戏早", "黄梅戏昨"), titles())
        // Position 0 is the header, so row 1 is the newest item.
        rv.tap(1)
        assertEquals(server.url() + "黄梅戏午", started()!!.getStringExtra(WebViewBaseActivity.WEB_URL))

        val header = home.window.decorView.layout()
        val operas = header.findViewById<RecyclerView>(R.id.rv_opera)
        // The two operas come in descending sortOrder, then one more entry, which opens the full
        // collection.
        assertEquals(3, operas.adapter!!.itemCount)
        operas.tap(0)
        assertEquals(opera.objectId, (started()!!.getSerializableExtra("opera_info") as Opera).objectId)
        operas.tap(2)
        opened<OperaCollectionsActivity>()
        assertEquals("严凤英", header.findViewById<TextView>(R.id.tv_board_title).text)
        header.findViewById<View>(R.id.iv_board_related_image).performClick()
        opened<ImageWallActivity>()
        // A future start date with showCountDown set gives the countdown title.
        assertTrue(header.findViewById<TextView>(R.id.tv_af_title).text.startsWith("距开幕还有"))
        header.findViewById<View>(R.id.rl_af).performClick()
        opened<ArtFestivalActivity>()
        // Each click is checked through startedClass, which also uses up that intent.
        mapOf(R.id.ll_search to SearchActivity::class, R.id.ll_xmly to XMLYAlbumListActivity::class,
            R.id.ll_acc to AccListActivity::class, R.id.ll_org to OrganizationListActivity::class,
            R.id.ll_video to VideoListActivity::class, R.id.ll_all_music to OperaCollectionsActivity::class,
            R.id.ll_all_boards to BoardListActivity::class, R.id.ll_taobao to TaobaoActivity::class,
            R.id.ll_face_merge to FaceMergeActivity::class).forEach { (id, screen) ->
            header.findViewById<View>(id).performClick()
            assertEquals(screen.java.name, startedClass())
        }
    }

    /**
     * 41 items on one day, one minute apart.
     */
    private fun pages41() = "[" + (1..41).joinToString(",") { news("黄梅戏$it", "黄梅戏$it", "2024-01-02 10:%02d".format(it)) } + "]"

    @Test
    fun newsLoadMoreAsksAgainAfterAnOfflineTry() {
        server.supply("ttnews", pages41())
        val home = launch<HomeActivity>()
        val rv = home.findViewById<RecyclerView>(R.id.lv_news)
        waitUntil { rv.adapter!!.itemCount == 41 }
        val cm = home.getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // With no active network, reaching the end fails to load more; once the network is back,
        // rebinding the last row must ask again.
        shadowOf(cm).setActiveNetworkInfo(null)
        rv.scrollToPosition(40)
        home.window.decorView.layout()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(cm).setActiveNetworkInfo(online)
        rv.adapter!!.notifyItemChanged(40)
        home.window.decorView.layout()
        waitUntil { rv.adapter!!.itemCount == 42 }
    }

    @Test
    fun newsLoadMoreAfterAFailedFirstLoadAppendsTheNextPage() {
        // datetime is a JSON object, not a string, so the first load fails.
        server.supply("ttnews", """[{"title":"黄梅戏坏","abstract":"黄梅戏坏","datetime":{}}]""")
        val home = launch<HomeActivity>()
        val adapter = home.findViewById<RecyclerView>(R.id.lv_news).adapter as BaseQuickAdapter<*, *>
        // Short enough that only the header is bound while the first load is out.
        val root = home.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 300)
        }
        // The progress bar going away marks the failed first load as done.
        waitUntil { root.findViewById<View>(R.id.pb_home).visibility == View.GONE }
        server.supply("ttnews", pages41())
        home.findViewById<RecyclerView>(R.id.lv_news).scrollToPosition(1)
        root.layout()
        waitUntil { adapter.itemCount > 2 }
        // The next page appends 黄梅戏41 after a row titled with the app name.
        assertEquals(listOf(app().getString(R.string.app_name), "黄梅戏41"), (0 until adapter.itemCount - 1).map { (adapter.getItem(it) as News).title })
    }

    @Test
    fun boardButtonsWaitForABoard() {
        val header = launch<HomeActivity>().window.decorView.layout()
        header.findViewById<View>(R.id.iv_board_related_image).performClick()
        header.findViewById<View>(R.id.iv_board_related_news).performClick()
        // With no board saved, neither click starts anything.
        assertEquals(null, started())
    }

    @Test
    fun communityTabPagesWikisAndItsStripFollowsTheBottomBar() {
        // The pinned item comes first. The deleted and status-1 rows are excluded, and the rest
        // come by descending sortOrder, 30 to a page: 置顶 plus w33 to w5.
        FocusNews().apply { title = "置顶"; pinned = true }.save()
        for (i in 1..33) FocusNews().apply { title = "w$i"; sortOrder = i }.save()
        FocusNews().apply { title = "已删"; sortOrder = 100; isDeleted = true }.save()
        FocusNews().apply { title = "下线"; sortOrder = 99; status = 1 }.save()
        val activity = host()
        val tab = HomeXFragment.newInstance()
        // commitNow makes the tab's child fragments exist before they are looked up.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val root = activity.window.decorView.layout()
        val wikis = tab.childFragmentManager.fragments.first { it is WikiListFragment }.requireView()
            .findViewById<RecyclerView>(R.id.rv_wiki)
        val adapter = wikis.adapter as BaseQuickAdapter<*, *>
        val titles = { (0 until adapter.itemCount).map { (adapter.getItem(it) as FocusNews).title } }
        waitUntil { adapter.itemCount == 30 }
        assertEquals(listOf("置顶") + (33 downTo 5).map { "w$it" }, titles())
        wikis.scrollToPosition(29)
        root.layout()
        // The second page adds w4 to w1 and shows the no-more-data toast.
        waitUntil { adapter.itemCount == 34 }
        assertEquals((4 downTo 1).map { "w$it" }, titles().drop(30))
        assertEquals("暂无数据，更多文章收集中", ShadowToast.getTextOfLatestToast())

        val strip = root.findViewById<TabLayout>(R.id.tab_x)
        // A looper reset between tests drops nineoldandroids' frame message but not its list of running animations.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations()
        // Hiding the bottom bar slides the strip up by its own height; switching to page 1 brings
        // it back to 0.
        EventBus.getDefault().post(EventBusUtil.ControlBottomBar(0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(-strip.height.toFloat(), strip.translationY)
        root.findViewById<ViewPager>(R.id.vp).currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(0f, strip.translationY)
    }

    @Test
    fun welcomeShowsTheCampaignAndOpensItsRoute() {
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = System.currentTimeMillis()
        Paper.book().write("splash_info", SplashInfo().apply {
            // The splash window runs from an hour ago to an hour ahead, with a 3000 ms duration.
            duration = 3000; startTime = fmt.format(Date(now - 3600000)); endTime = fmt.format(Date(now + 3600000))
            splashTargetUrl = "/search/search"; splashTargetParam = "keyword=天仙配"
        })
        // ARouter keeps the context of its first init in this JVM, where each test has its own application.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, app())
        val welcome = launch<Welcome1Activity>()
        // 1500 ms is under the 3000 ms duration, so nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(null, started())
        welcome.findViewById<View>(R.id.iv_splash).performClick()
        // Tapping the splash starts the route target first and HomeActivity second, and the
        // welcome screen finishes.
        waitUntil { shadowOf(app()).peekNextStartedActivity()?.component?.className == SearchActivity::class.java.name }
        assertEquals("天仙配", started()!!.getStringExtra("keyword"))
        opened<HomeActivity>()
        assertTrue(welcome.isFinishing)

        Paper.book().delete("splash_info")
        val skip = launch<Welcome1Activity>()
        (skip.findViewById<View>(R.id.iv_splash).parent as ViewGroup).getChildAt(1).performClick()
        opened<HomeActivity>()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(null, started())
    }

    @Test
    fun everyRouteAndDeepLinkOpensItsScreen() {
        val atlas = HashMap<String, RouteMeta>()
        // Fills the route table from the generated root and group classes, so each registered path
        // is checked.
        HashMap<String, Class<out IRouteGroup>>().also { `ARouter$$Root$$app`().loadInto(it) }
            .values.forEach { it.newInstance().loadInto(atlas) }
        val activity = host()
        for ((path, meta) in atlas) {
            BizUtil.openRoute(activity, path)
            waitUntil { shadowOf(app()).peekNextStartedActivity() != null }
            // The path is the failure message.
            assertEquals(path, meta.destination.name, startedClass())
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("huangmei://app/search/search")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The huangmei deep link must resolve to SchameFilterActivity, which starts SearchActivity
        // and finishes.
        assertEquals(SchameFilterActivity::class.java.name, app().packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val filter = launch<SchameFilterActivity>(link)
        waitUntil { filter.isFinishing }
        opened<SearchActivity>()
    }
}
