package com.telnovan.huangmei.framework

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import com.telnovan.huangmei.utils.shareText
import com.telnovan.huangmei.wxapi.WXShareCenter

/**
 * What to share; type 1 is audio, anything else a web page.
 */
class ShareObject {
    var title: String? = null
    var url: String? = null
    var bitmap: Bitmap? = null
    var type = 0
}

class ShareTool private constructor() {

    /**
     * Shares to a WeChat chat (0), WeChat moments (1) or through the system (2); a null platform
     * lets the user pick.
     */
    fun share(ctx: Context, platform: Int?, obj: ShareObject) {
        if (platform == null) {
            AlertDialog.Builder(ctx).setTitle("分享")
                .setItems(arrayOf("微信好友", "微信朋友圈", "其他")) { _, which -> share(ctx, which, obj) }
                .show()
            return
        }
        val wx = WXShareCenter.getInstance(ctx)
        val title = obj.title ?: ""
        val url = obj.url ?: ""
        when {
            platform == 2 -> shareText(ctx, "$title $url")
            obj.type == 1 -> wx.shareMusic(url, title, null, obj.bitmap, platform == 0)
            platform == 0 -> wx.shareWebPageToSession(title, url)
            else -> wx.shareWebPageTextToWxMoment(title, url)
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy { ShareTool() }
    }
}
