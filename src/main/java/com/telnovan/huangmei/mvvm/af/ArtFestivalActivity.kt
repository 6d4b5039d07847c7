/*
 * Shows the art festival home screen, which can be opened with a shared-element transition on its
 * header image. onCreate first sets up the system bars and toolbar, then reads the festival
 * settings from SharedPreferences as JSON and decides from them what to show: the countdown, the
 * partner link and the header banner. The public methods that take a View open other festival
 * screens and do not use their argument.
 */
package com.telnovan.huangmei.mvvm.af

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.ui.WebViewActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_art_festival.*

class ArtFestivalActivity : BaseActivity() {

    companion object {

        /**
         * Must match the transitionName set on iv_af_header in onCreate, or the shared header
         * image has no partner to animate into.
         */
        const val HEADER_IMAGE_TRANSISION_NAME = "tv_af_header"

        @JvmStatic
        /**
         * @param view 用来转场共享元素的头部图片，传入null则无转场动画
         */
        fun intoActivity(ctx: Context, view: View? = null) {
            val intent = Intent(ctx, ArtFestivalActivity::class.java)
            // When a view is passed, ctx must be an Activity, because the cast to Activity would
            // fail for any other Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null) {
                ActivityCompat.startActivity(ctx, intent, ActivityOptionsCompat
                        .makeSceneTransitionAnimation(ctx as Activity,
                                Pair.create<View,String>(view, HEADER_IMAGE_TRANSISION_NAME))
                        .toBundle())
            } else {
                ctx.startActivity(intent)
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_art_festival)

        // On API 21 and above the two blocks below run after this one. The navigation bar
        // therefore ends up translucent and transparent rather than gray_light.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            val newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = newUiOptions
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = resources.getColor(R.color.gray_light)
        }
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }

        setSupportActionBar(toolbar)
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
        }
        // An empty title keeps the activity label out of the toolbar, leaving only the up arrow.
        title = ""


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            iv_af_header.transitionName = HEADER_IMAGE_TRANSISION_NAME
        }

        // Without stored JSON the defaults of ArtFestivalInfo are shown.
        val jsonText = SharedPreferencesUtil.getString("art_festival_info",null)
        // Gson returns null for a null string, so with nothing stored the elvis operator falls
        // back to a default ArtFestivalInfo.
        val info = Gson().fromJson(jsonText,ArtFestivalInfo::class.java) ?: ArtFestivalInfo()
        if (info.stringForDemo.isNotEmpty()){
            ll_countdown.visibility = View.VISIBLE
            tv_countdown.text = info.stringForDemo
        }
        // A non-empty stringForDemo takes precedence over the date-based countdown. Either way the
        // countdown row ends up visible.
        if (info.stringForDemo.isNotEmpty()) {
            tv_countdown.text = info.stringForDemo
        }else {
            val countDown = BizUtil.getDisplayCountDownByDate(info)
            ll_countdown.visibility = View.VISIBLE
            tv_countdown.text = countDown
        }

        if (info.showPartnerInfo){
            ll_af_partner.visibility = View.VISIBLE
            tv_af_partner.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // The click listener is attached only when a URL is present; otherwise the underlined
            // row is shown but does nothing on tap.
            if (info.partnerLinkUrl.isNotEmpty()){
                ll_af_partner.setOnClickListener {
                    WebViewActivity.intoActivity(mContext,info.partnerLinkUrl,"黄梅迷-黄梅戏戏迷的精神家园")
                }
            }
        }

        val entranceInfo = BizUtil.shouldShowEntrance()

        // The banner image and height change only when BizUtil returns entrance info with a
        // non-empty image URL; otherwise the layout's header is kept.
        if (entranceInfo != null && entranceInfo.entranceImgUrl.isNotEmpty()){
            Glide.with(iv_af_header).load(entranceInfo.entranceImgUrl).into(iv_af_header)
            // Height follows the banner's aspect ratio against screen width. For example, a width
            // of 1080 px and a bannerRatio of 0.5 give 540 px.
            iv_af_header.layoutParams.height = (PhoneUtils.getWidth(mContext) * entranceInfo.bannerRatio).toInt()
        }

    }

    fun showDeveloping(view: View) {
        ToastUtil.show(mContext, "开发中，敬请期待...")
    }

    fun gotoAnnouncement(view: View) {
        // This entry and gotoMediaReport open the same screen and differ only in the integer they
        // pass to it.
        AFAnnouncementActivity.intoActivity(mContext, 9)
    }

    fun gotoMediaReport(view: View) {
        AFAnnouncementActivity.intoActivity(mContext, 8)
    }

    fun gotoMap(view:View) {
        MapActivity.intoActivity(mContext)
    }

    fun gotoSchedule(view: View) {
        AFScheduleActivity.intoActivity(mContext)
    }

    // Every menu item, including the up arrow enabled above, closes the screen.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false
    }
}
