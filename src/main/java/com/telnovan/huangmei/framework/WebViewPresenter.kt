package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telnovan.huangmei.ui.WebViewActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.UmengEvent

/**
 * Where web addresses are opened: in-app pages, the original page, or the phone's browser.
 */
object WebViewPresenter {

    @JvmStatic
    @JvmOverloads
    fun presentWeb(ctx: Context, url: String?, title: String? = "") {
        WebActivity.launch(ctx, url, title)
    }

    @JvmStatic
    fun openOrigin(ctx: Context, url: String?, title: String?) {
        WebViewActivity.intoActivity(ctx, url, title)
    }

    /**
     * Opens the address in the phone's browser, e.g. an update download page.
     */
    @JvmStatic
    fun open(activity: Activity, url: String?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Records that the page does not display properly.
     */
    @JvmStatic
    fun reportError(ctx: Context, url: String?) {
        UmengEvent.recordEvent(ctx, "web_error", url)
        ToastUtil.show(ctx, "感谢反馈，我们会尽快处理")
    }
}
