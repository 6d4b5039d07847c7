/*
 * Share picker for a web page or a video: start packs the page fields and the optional video into
 * the intent, and onCreate copies them into fields and wires three tap handlers. A WeChat chat tap
 * sends the video as a mini program when one is present, otherwise the web page. Moments always
 * gets the web page, the third target shares title and URL as text, and each handler finishes the
 * activity.
 */
package com.telnovan.huangmei.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.andexert.library.RippleView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.shareText
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.WXShareCenter
import com.telnovan.huangmei.wxapi.checkWechatSupported

class SharePendingActivity : BaseActivity() {
    companion object {
        /**
         * Extras use WebViewBaseActivity's keys WEB_URL, WEB_TITLE, WEB_COVER and WEB_ABS, which
         * onCreate reads back with the same keys.
         */
        fun start(ctx: Context, url: String, title: String = "黄梅迷", webCover: String, webAbs: String, video: HmVideo? = null) {
            ctx.startActivity(Intent(ctx, SharePendingActivity::class.java).apply {
                putExtra(WebViewBaseActivity.WEB_URL, url)
                putExtra(WebViewBaseActivity.WEB_TITLE, title)
                putExtra(WebViewBaseActivity.WEB_COVER, webCover)
                putExtra(WebViewBaseActivity.WEB_ABS, webAbs)
                putExtra("video", video)
            })
        }
    }

    /**
     * Null selects web page sharing for WeChat chats.
     */
    private var video: HmVideo? = null
    /**
     * Stays empty unless a matching extra arrives; onCreate treats an empty url with no video as
     * nothing to share.
     */
    private var url: String = ""
    private var title: String = ""
    private var webCover: String = ""
    private var webAbs: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_pending)
        setTitle("分享")
        // Without WeChat support both WeChat targets are hidden, leaving only the text share.
        if(!checkWechatSupported(ctx)){
            findViewById<RippleView>(R.id.rv_wx).visibility = View.GONE
            findViewById<RippleView>(R.id.rv_moment).visibility = View.GONE
        }
        intent.getStringExtra(WebViewBaseActivity.WEB_URL)?.let { url = it }
        intent.getStringExtra(WebViewBaseActivity.WEB_TITLE)?.let { title = it }
        intent.getStringExtra(WebViewBaseActivity.WEB_COVER)?.let { webCover = it }
        intent.getStringExtra(WebViewBaseActivity.WEB_ABS)?.let { webAbs = it }
        video = intent.getSerializableExtra("video") as HmVideo?
        if(url.isEmpty() && video == null){
            return
        }
        findViewById<View>(R.id.iv_share_wechat_friend).setOnClickListener { onWechatFriendClick(it) }
        findViewById<View>(R.id.iv_share_wechat_moment).setOnClickListener { onWechatMomentClick(it) }
        findViewById<View>(R.id.iv_share_other).setOnClickListener { onOtherShareClick(it) }
    }

    fun onWechatFriendClick(v:View) {
        // The local copy lets the null check smart-cast the mutable property.
        val currentVideo = video
        if(currentVideo == null){
            WXShareCenter.obtainInstance(application)
                .shareWebPageToSession(title, url, webCover, webAbs)
        }else {
            MinaUtil.shareVideoToMina(ctx, video = currentVideo)
        }
        finish()
    }

    fun onWechatMomentClick(v:View) {
        // Video is ignored here: Moments always receives the web page fields.
        WXShareCenter.obtainInstance(application)
            .shareWebPageTextToWxMoment(title, url, webCover, webAbs)
        finish()
    }

    fun onOtherShareClick(v:View) {
        // Title and URL are joined by one space, so title "Opera" and url "u" give "Opera u".
        shareText(this, "$title $url")
        finish()
    }
}
