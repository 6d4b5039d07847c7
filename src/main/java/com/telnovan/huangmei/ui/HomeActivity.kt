/*
 * Runs the app's home screen: a ViewPager of three fragments (news, image wall, profile) tabbed by
 * an icon indicator, a divider above it, and a floating button that opens the player. onCreate
 * builds the pager, pads and places the bottom views, fetches online config and checks for updates
 * when there is a network, and registers a receiver for pop-up dialogs. The indicator and divider
 * slide together through animateBottomBar, driven by page changes and by ControlBottomBar events.
 * EventBus registration follows onResume and onPause, so these events arrive only while the
 * activity is in the foreground. Back presses go first to page 0, then through the home fragment's
 * history, then to a quit dialog.
 */
package com.telnovan.huangmei.ui

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.melnykov.fab.FloatingActionButton
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.OnlineConfigBmobRepository
import com.telnovan.huangmei.entity.EventBusUtil
import com.telnovan.huangmei.framework.MrSixService
import com.telnovan.huangmei.framework.load
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.home.HomeFragmentAdapter
import com.telnovan.huangmei.mvvm.home.HomeMainFragment
import com.telnovan.huangmei.mvvm.profile.PFragment
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.UpdateUtil
import com.telnovan.huangmei.utils.applyOnlineConfig
import com.telnovan.huangmei.utils.getNavigationBarHeight
import com.telnovan.huangmei.utils.pushAppShortcuts
import com.telnovan.huangmei.views.HomeActivityDialog
import com.telnovan.huangmei.views.PagerIndicator.IconTabPageIndicator
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseAdActivity() {
    lateinit var mIdcHome: IconTabPageIndicator
    lateinit var mPagerHome: ViewPager
    lateinit var mFab: FloatingActionButton
    lateinit var mDivider: View
    lateinit var homeFragment: HomeMainFragment
    lateinit var wallImageFragment: HomeImageWallFragment
    lateinit var pFragment: PFragment

    private val onlineConfigRepository = OnlineConfigBmobRepository()

    /** MrSixService sends the campaign pop-up once its picture is in Glide's cache. */
    private val popUpReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Extras that are missing come back as null, and the dialog is built with them as they
            // arrive.
            HomeActivityDialog(this@HomeActivity, intent.getStringExtra("pop_url"),
                    intent.getStringExtra("pop_target_url"), intent.getStringExtra("pop_target_param")).show()
        }
    }

    /**
     * Reads mPagerHome, so it is only usable after initViews has run in onCreate.
     */
    val currentPage: Int
        get() = mPagerHome.currentItem

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)

        setContentView(R.layout.activity_home)
        initViews()
        // Pads the tab indicator's bottom by the system bar inset so the tabs sit above the
        // navigation bar. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_root)) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            mIdcHome.setPadding(0, 0, 0, systemBarsInsets.bottom)
            insets
        }

        mPagerHome.adapter = HomeFragmentAdapter(this.createFragments(), supportFragmentManager)
        mIdcHome.setViewPager(mPagerHome)
        // Three pages with a limit of 3 keeps every page alive, so switching tabs never destroys a
        // fragment's view.
        mPagerHome.offscreenPageLimit = 3
        mPagerHome.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Any page selection brings the bar back, even if a scroll event had hidden it.
            override fun onPageSelected(position: Int) {
                showBottomBar()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        mFab.setOnClickListener { PlayerService.showPlayer(this.mContext) }
        // Returning true consumes the long press, so nothing else handles it.
        mFab.setOnLongClickListener { true }
        // With density 3 and a 126 px navigation bar, the fab gets a 30 px right margin and a 126
        // + 210 = 336 px bottom margin, keeping it clear of the bar.
        if (ScreenUtils.hasNavigationBar(mContext) && mContext.getNavigationBarHeight() > 0) {
            val lp = mFab.getLayoutParams() as RelativeLayout.LayoutParams
            lp.setMargins(0, 0, (10 * ScreenUtils.getDensity(mContext)).toInt(),
                    (mContext.getNavigationBarHeight() + 70 * ScreenUtils.getDensity(mContext)).toInt())
        }

        if (hasNetwork()) {
            requestOnlineConfig()
            UpdateUtil.checkUpdate(false, false, this)
        }

        loadInterstitialAd()
        pushAppShortcuts(this)
        // Not exported, so only broadcasts from this app reach it. It is registered once per
        // onCreate, and onDestroy unregisters it.
        ContextCompat.registerReceiver(this, popUpReceiver, IntentFilter("action_pop_up_dialogue"),
                ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(popUpReceiver)
    }

    /**
     * moveType 0 hides the fab and the bar, 1 shows them, and any other value is ignored. Both bar
     * checks use exact positions, so an event that arrives mid-slide leaves the bar's animation
     * alone.
     */
    @Subscribe
    fun onMessageEvent(event: EventBusUtil.ControlBottomBar) {
        when (event.moveType) {
            0 -> {
                if (mFab.isShown) {
                    mFab.hide()
                }
                if (isBottomBarShown) {
                    hideBottomBar()
                }
            }
            1 -> {
                mFab.show()
                if (isBottomBarHidden) {
                    showBottomBar()
                }
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the register call in onResume. Keeping the pair symmetric matters because
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the fab icon on every return, since playback may have changed while the
        // activity was away.
        if (!PlayerService.isPlaying) {
            mFab.setImageResource(R.drawable.ic_play_white)
        } else {
            mFab.setImageResource(R.drawable.ic_pause_white)
        }
        mFab.show()
        EventBus.getDefault().register(this)
    }

    private fun hideBottomBar() {
        // A translation equal to the indicator's height, including its inset padding, moves it
        // fully below its resting place.
        animateBottomBar(mIdcHome.height.toFloat())
    }

    private fun showBottomBar() {
        animateBottomBar(0F)
    }

    private fun animateBottomBar(to: Float) {
        // If the bar is already at the target, no animator is started. Otherwise it slides from
        // its current offset, for example from 0 to 150 px over 200 ms when hiding a 150 px bar.
        if (mIdcHome.translationY == to) return
        val anim = ValueAnimator.ofFloat(mIdcHome.translationY, to).setDuration(200L)
        anim.addUpdateListener {
            val translationY = it.animatedValue as Float
            mIdcHome.translationY = translationY
            // The divider takes the same offset so it stays attached to the top of the indicator.
            mDivider.translationY = translationY
        }
        anim.start()
    }

    /**
     * Also fills the lateinit fragment fields that onBackPressed and requestOnlineConfig read, so
     * it must run in onCreate first. After a recreation the fields take the fragments that the
     * fragment manager restored under the pager's tags, since the pager shows those.
     */
    private fun createFragments(): ArrayList<Fragment> {
        val res = ArrayList<Fragment>()
        // The fragment that the pager's FragmentPagerAdapter restored at a position, found by its tag.
        fun restored(position: Int) = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager_home}:$position")
        homeFragment = restored(0) as HomeMainFragment? ?: HomeMainFragment.newInstance()
        homeFragment.setTitle(getString(R.string.app_name_short))
        homeFragment.setIconId(R.drawable.selector_tab_news)
        wallImageFragment = restored(1) as HomeImageWallFragment? ?: HomeImageWallFragment.newInstance()
        wallImageFragment.setTitle(getString(R.string.image_wall))
        wallImageFragment.setIconId(R.drawable.selector_tab_wall)
        pFragment = restored(2) as PFragment? ?: PFragment.newInstance()
        pFragment.setTitle(getString(R.string.profile))
        pFragment.setIconId(R.drawable.selector_tab_profile)
        res.add(homeFragment)
        res.add(wallImageFragment)
        res.add(pFragment)
        return res
    }

    /**
     * Exact float comparisons: while an animation is running, neither this nor isBottomBarHidden
     * holds.
     */
    private val isBottomBarShown: Boolean
        get() = mIdcHome.translationY == 0F

    private val isBottomBarHidden: Boolean
        get() = mIdcHome.translationY == mIdcHome.height.toFloat()

    private fun initViews() {
        // Must run before any code touches these lateinit views, which is why onCreate calls it
        // right after setContentView.
        mIdcHome = findViewById(R.id.idc_home)
        mPagerHome = findViewById(R.id.pager_home)
        mFab = findViewById(R.id.fab)
        mDivider = findViewById(R.id.divider)
    }

    private fun requestOnlineConfig() {
        // The worker stores the rest of the config: splash campaign, art festival and pop-up.
        MrSixService.handleOnlineConfifg(this)
        // The coroutine is tied to the activity's lifecycle. Any exception is swallowed and a null
        // result applies nothing. The home fragment refreshes only after the config has been
        // applied.
        lifecycleScope.launch {
            try {
                onlineConfigRepository.fetchOnlineConfig()?.let {
                    applyOnlineConfig(it, this@HomeActivity)
                    homeFragment.refreshConfig()
                }
            } catch (_: Exception) {}
        }
    }

    override fun onBackPressed() {
        val currentPageIndex = mPagerHome.currentItem
        when {
            currentPageIndex != 0 -> mPagerHome.currentItem = 0
            homeFragment.canGoBack() -> homeFragment.goBack()
            // When nothing is playing, a plain confirmation appears. Exit stops the player,
            // reports the process end to MobclickAgent, then passes the back press on to the
            // dispatcher.
            !PlayerService.isPlaying ->
                AlertDialog.Builder(mContext)
                        .setTitle(R.string.quit_app)
                        .setMessage(R.string.confirm_quit)
                        .setPositiveButton(R.string.exit) { _, _ ->
                            PlayerService.stopPlay(mContext)
                            MobclickAgent.onKillProcess(application)
                            onBackPressedDispatcher.onBackPressed()
                        }
                        .setNegativeButton(R.string.not_exit) { _, _ -> }.show()
            else -> {
                // Music is playing: a custom dialog shows the current opera and lets the user quit
                // with or without stopping playback.
                val dialogCustom = LayoutInflater.from(ctx).inflate(R.layout.dlg_quit_confirm, null)
                val dialog = AlertDialog.Builder(ctx).setView(dialogCustom).create()
                // A transparent window background lets the inflated layout's own shape show.
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                // The width is set after show(). Example: a 1080 px screen at density 3 gives 1080
                // - 180 = 900 px, leaving 30 dp on each side.
                val params = dialog.window!!.attributes
                val screenWidth = ScreenUtils.getScreenWidth(this)
                val density = ScreenUtils.getDensity(this)
                params.width = (screenWidth - 60 * density).toInt()
                dialog.window!!.attributes = params
                val opera = PlayerService.getPlayingInfo()
                // An empty map leaves the layout's default cover and title. A missing or empty
                // avatar hides the cover view.
                if (opera.isNotEmpty()) {
                    val coverView = dialogCustom.findViewById<ImageView>(R.id.civ_q_opera)
                    val coverUrl = opera["avatar"] as String?
                    if (coverUrl.isNullOrEmpty()) {
                        coverView.visibility = View.GONE
                    } else {
                        coverView.load(coverUrl)
                    }
                    dialogCustom.findViewById<TextView>(R.id.tv_q_opera_title).text = opera["title"] as CharSequence?
                }
                // The _0 views stop playback before quitting, the _1 views quit and leave playback
                // running, and the cover and ll_q open the player and close the dialog. The safe
                // calls skip any id the layout lacks.
                dialogCustom.findViewById<View>(R.id.iv_q_0)?.setOnClickListener {
                    PlayerService.stopPlay(mContext)
                    onBackPressedDispatcher.onBackPressed()
                }
                dialogCustom.findViewById<View>(R.id.tv_q_0)?.setOnClickListener {
                    PlayerService.stopPlay(mContext)
                    onBackPressedDispatcher.onBackPressed()
                }
                dialogCustom.findViewById<View>(R.id.iv_q_1)?.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
                dialogCustom.findViewById<View>(R.id.tv_q_1)?.setOnClickListener {
                    onBackPressedDispatcher.onBackPressed()
                }
                dialogCustom.findViewById<View>(R.id.civ_q_opera)?.setOnClickListener {
                    PlayerService.showPlayer(this)
                    dialog.dismiss()
                }
                dialogCustom.findViewById<View>(R.id.ll_q)?.setOnClickListener {
                    PlayerService.showPlayer(this)
                    dialog.dismiss()
                }

                // Hands the dialog's container to the base class for showing an ad.
                setAdContainer(dialogCustom.findViewById<ViewGroup>(R.id.fl_q_container))
            }
        }
    }

    // Always use the default configuration, ignoring system settings such as font scale
    override fun getResources(): Resources {
        val resources = super.getResources()
        val changeConfig = Configuration()
        changeConfig.setToDefaults()
        // This runs on every getResources call and overwrites the shared Resources in place, so a
        // user font scale of 1.3 is rendered at 1.0.
        resources.updateConfiguration(changeConfig, resources.displayMetrics)
        return resources
    }
}
