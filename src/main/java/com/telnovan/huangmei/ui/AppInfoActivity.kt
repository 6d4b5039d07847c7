/*
 * Shows the about screen: onCreate looks up views into the lateinit fields, builds the version and
 * debug strings, and wires clicks and long presses to the private top-level helpers below the
 * class. Those helpers read the activity's fields, so they only work once onCreate has assigned
 * them. A single Snackbar is built once and reused by onSmileSelected, which changes its text,
 * action and action colour for each rating level. Rating choices and the actions on the rating
 * prompts are reported as analytics events through MobclickAgent and BizUtil.
 */
package com.telnovan.huangmei.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hsalf.smilerating.SmileRating
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.tool.XCommentListActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ReviewUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.UpdateUtil
import com.telnovan.huangmei.utils.dialPhone
import com.telnovan.huangmei.utils.getMetaData
import com.telnovan.huangmei.utils.isChannelMatch
import com.telnovan.huangmei.utils.openAppStore
import com.telnovan.huangmei.utils.openWeiboPage
import com.telnovan.huangmei.views.ScrollImageView
import com.telnovan.huangmei.wxapi.WXShareCenter
import com.telnovan.huangmei.wxapi.showOfficialAccountDialog
import java.text.SimpleDateFormat
import java.util.Locale
import tyrantgit.explosionfield.ExplosionField

/**
 * Opened through launch, which puts no extras in the Intent; everything shown comes from
 * resources, preferences and metadata.
 */
class AppInfoActivity : BaseActivity() {
    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, AppInfoActivity::class.java))
        }
    }

    lateinit var agreementText: TextView
    lateinit var contactText: TextView
    lateinit var twitterText: TextView
    lateinit var aboutMeText: TextView
    lateinit var logoImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var versionText: TextView
    lateinit var welcomeImage: ScrollImageView
    lateinit var smileRating: SmileRating
    /**
     * Created once in onCreate and shared with onSmileSelected, which overwrites its text, action
     * and action colour on each selection, so the most recent selection decides what it shows.
     */
    lateinit var snackbar: Snackbar
    lateinit var animation: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        makeNavigationBarTransparent()
        setContentView(R.layout.activity_app_info)
        // Only builds for the GOOGLE channel replace the text of tv_beian_info from the layout
        // with the fixed string.
        if (isChannelMatch(Channel.GOOGLE)) {
            findViewById<TextView>(R.id.tv_beian_info).text = "京ICP备18043201号-6A"
        }
        agreementText = findViewById(R.id.tv_agreement)
        contactText = findViewById(R.id.tv_contact_me)
        twitterText = findViewById(R.id.tv_twitter)
        aboutMeText = findViewById(R.id.tv_about_me)
        logoImage = findViewById(R.id.iv_logo)
        toolbar = findViewById(R.id.toolbar)
        versionText = findViewById(R.id.tv_version)
        welcomeImage = findViewById(R.id.welcome)
        smileRating = findViewById(R.id.smile_rating)
        findViewById<View>(R.id.tv_contact_me).setOnClickListener { showCopyright(it) }
        setSupportActionBar(toolbar)
        // The title is cleared so only the up arrow shows; the !! depends on setSupportActionBar
        // having run on the line before.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        twitterText.text = getString(R.string.home_web_page) + "http://www.opera.example"
        val channel =
            getMetaData(mContext, "UMENG_CHANNEL", "develop")

        val pushID =
            SharedPreferencesUtil.getString("umeng_device_token")
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        // Formats a fixed epoch-millisecond constant with the pattern above, so the shown build
        // time never changes at runtime.
        val buildTime = sdf.format(1769655781758L)
        val screenInfo =
            "${ScreenUtils.screenDensity(mContext)} by ${ScreenUtils.getScreenSize(mContext)}"
        // Assembled once here and shown only when the version text is long-pressed.
        val debugInfo =
            "hi,v3.5.8(805)\n uChannel:${channel}- develop-com\n pushID:${pushID}\n buildTime:${buildTime}\n screen_info:${screenInfo}\n Good luck!"

        versionText.text = getString(R.string.version) + "3.5.8"
        // showDebugInfo returns true, so a long press is consumed and the click listener set below
        // does not also start checkUpdate.
        versionText.setOnLongClickListener { showDebugInfo(debugInfo, it) }

        aboutMeText.setOnClickListener { showAboutMe(it) }

        versionText.setOnClickListener { checkUpdate(this) }

        //初始化旋转动画
        animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = LinearInterpolator() //不停顿
        animation.repeatCount = Animation.INFINITE//重复的次数
        animation.fillAfter = true//设置动画执行完之后 停留在执行完的状态
        // Together with the INFINITE repeat and the linear interpolator, this turns the view one
        // full turn about its own centre every 4000 ms, a constant 90 degrees per second.
        animation.duration = 4000L
        animation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
            }

            // Called when the animation starts, not on each repeat (onAnimationRepeat is empty),
            // so the scroll is restarted once per start.
            override fun onAnimationStart(p0: Animation?) {
                //始终让它朝这个方向滚，
                welcomeImage.restartScroll()
            }
        })

        snackbar = Snackbar.make(welcomeImage, "", Snackbar.LENGTH_LONG)
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        //让提示文字白色化
        val view = snackbar.view
        // Looks up the Snackbar's own message TextView by the Material id; the white colour set on
        // it carries over to later setText calls because the same Snackbar is reused.
        val tv =
            view.findViewById<TextView>(R.id.snackbar_text)
        tv.setTextColor(ContextCompat.getColor(this, R.color.white))
        MobclickAgent.onEvent(mContext, "appinfo_view")
        //使其开始滚动
        welcomeImage.startScroll(0, 400)
        // The middle face is preset before the listener is attached, so this preset never reaches
        // onSmileSelected.
        smileRating.setSelectedSmile(2)
        smileRating.setOnSmileySelectionListener { smiley, reselected ->
            onSmileSelected(
                this,
                smiley,
                reselected
            )
        }
        logoImage.setOnClickListener { explodeLogo(it) }
        // A long press on the logo is routed to resetYouthPin, while a short tap on it runs
        // explodeLogo.
        logoImage.setOnLongClickListener { resetYouthPin(it) }
        twitterText.setOnLongClickListener { openCommentList(it) }
        //隐私协议下划线
        agreementText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_privacy).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        //依次给占位图设置这几个图标资源
        findViewById<ImageView>(R.id.iv_res_holder).let {
            it.setImageResource(R.drawable.umeng_push_notification_default_large_icon)
            it.setImageResource(R.drawable.umeng_push_notification_default_small_icon)
            it.setImageResource(R.drawable.ic_home_nlg)
            it.setImageResource(R.drawable.ic_home_museum)
            it.setImageResource(R.drawable.ic_home_fp)
        }
    }

    /**
     * Any menu item, including the up arrow enabled in onCreate, closes the screen before the base
     * class handles the item.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    fun openPhone(view: View) {
        dialPhone(this)
    }

    fun openTwitter(view: View) {
    }

    fun openWeibo(view: View) {
        openWeiboPage(mContext)
    }

    fun showAgreement(view: View) {
        openUserAgreement()
    }

    fun showPrivacy(view: View) {
        openPrivacy()
    }

    fun openWechat(view: View) {
        showOfficialAccountDialog()
    }

}

private fun AppInfoActivity.showCopyright(it: View) {
    ToastUtil.show(mContext, getString(R.string.copyright))
}

/**
 * Replaces the about-me text with the debug string until showAboutMe is tapped; returning true
 * consumes the long press.
 */
private fun AppInfoActivity.showDebugInfo(
    debugInfo: String,
    it: View
): Boolean {
    aboutMeText.text = debugInfo
    LogUtil.debug("debugInfo:", debugInfo)
    return true
}

private fun AppInfoActivity.showAboutMe(it: View) {
    aboutMeText.text = getString(R.string.about)
}

private fun AppInfoActivity.checkUpdate(activity: AppInfoActivity) {
    UpdateUtil.checkUpdate(activity = activity)

}

/**
 * Maps the SmileRating index to a response: 0 and 1 show an improvement prompt whose red action
 * records feedback, 2 only thanks the user with a toast, 3 asks for a store rating and 4 asks for
 * sharing. Index 3 and index 4 also call ReviewUtil. Any other index matches no branch and does
 * nothing.
 */
private fun onSmileSelected(
    that: AppInfoActivity,
    smiley: Int,
    reselected: Boolean
) {
    when(smiley) {
        0 -> {
            MobclickAgent.onEvent(that.mContext, "smile_rating", "0")
            that.snackbar.setText("抱歉让您失望了，请告诉我们可以从什么方面改进吧！")
            that.snackbar.setAction("吐槽") { reportBadRating(that, it) }
            that.snackbar.setActionTextColor(
                ContextCompat.getColor(
                    that.mContext,
                    R.color.logo_red
                )
            )
            that.snackbar.show()
            // Index 0 explodes four views, while index 1 explodes only the logo.
            ExplosionField.attach2Window(that.mContext).explode(that.logoImage)
            ExplosionField.attach2Window(that.mContext).explode(that.versionText)
            ExplosionField.attach2Window(that.mContext).explode(that.aboutMeText)
            ExplosionField.attach2Window(that.mContext).explode(that.contactText)
        }
        1 -> {
            MobclickAgent.onEvent(that.mContext, "smile_rating", "1")
            that.snackbar.setText("抱歉让您失望了，请告诉我们可以从什么方面改进吧！")
            that.snackbar.setAction("吐槽") { reportPoorRating(that, it) }
            that.snackbar.setActionTextColor(
                ContextCompat.getColor(
                    that.mContext,
                    R.color.logo_red
                )
            )
            that.snackbar.show()
            ExplosionField.attach2Window(that.mContext).explode(that.logoImage)
        }
        2 -> {
            ToastUtil.show(that.mContext, "感谢您，我们会继续加油！")
            MobclickAgent.onEvent(that.mContext, "smile_rating", "2")
        }
        3 -> {
            MobclickAgent.onEvent(that.mContext, "smile_rating", "3")
            // The app name is read from resources each time the message is built.
            that.snackbar.setText("感谢您的认可，请打开应用市场给${that.getString(R.string.app_name)}五星好评，衷心感谢您！")
            that.snackbar.setAction("欣然前往") { openAppMarket(that, it) }
            that.snackbar.setActionTextColor(
                ContextCompat.getColor(
                    that.mContext,
                    R.color.colorAccent
                )
            )
            that.snackbar.show()
            ReviewUtil.requestReviewIfNeeded(that, true)
        }
        4 -> {
            MobclickAgent.onEvent(that.mContext, "smile_rating", "4")
            that.snackbar.setText("感谢您的认可，请将${that.getString(R.string.app_name)}推荐给您喜欢${that.getString(R.string.opera_name)}的朋友们！")
            that.snackbar.setAction("微信分享") { shareToWechat(that, it) }
            that.snackbar.setActionTextColor(
                ContextCompat.getColor(
                    that.mContext,
                    R.color.colorAccent
                )
            )
            that.snackbar.show()
            ReviewUtil.requestReviewIfNeeded(that, true)
        }

    }
}

/**
 * Sends a rate parameter of "0" to BizUtil and then the generic feedback event; reportPoorRating
 * differs only in sending "1".
 */
private fun reportBadRating(that: AppInfoActivity, it: View) {
    val params = hashMapOf<String, String>("rate" to "0")
    BizUtil.recordEvent(that.mContext,"appinfo", params)
    MobclickAgent.onEvent(that.mContext, "feedback")
}

private fun reportPoorRating(that: AppInfoActivity, it: View) {
    val params = hashMapOf<String, String>("rate" to "1")
    BizUtil.recordEvent(that.mContext,"appinfo", params)
    MobclickAgent.onEvent(that.mContext, "feedback")
}

private fun openAppMarket(that: AppInfoActivity, view: View) {
    openAppStore(that)

}

private fun shareToWechat(that: AppInfoActivity, view: View) {
    WXShareCenter.obtainInstance(that.mContext).shareAppToSession()
}

private fun AppInfoActivity.explodeLogo(view: View) {
    ExplosionField.attach2Window(mContext).explode(logoImage)

}

private fun resetYouthPin(it: View): Boolean {
    // Writes the preset pin only when the youth flag is false or unset, so an existing pin stays
    // untouched while that mode is on; returning true consumes the long press so that explodeLogo
    // does not also run.
    if (!SharedPreferencesUtil.getBoolean("youth", false)) SharedPreferencesUtil.putString("youth_pin", "0000")
    return true
}

/**
 * Returns true so the long press on the homepage text is consumed.
 */
private fun AppInfoActivity.openCommentList(it: View): Boolean {
    XCommentListActivity.start(mContext)
    return true
}
