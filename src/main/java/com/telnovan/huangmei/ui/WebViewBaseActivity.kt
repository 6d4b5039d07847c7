package com.telnovan.huangmei.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.UmengEvent
import java.io.Serializable

/**
 * A page kept in the favourites (Paper "fav_fav_info").
 */
data class WebInfo(
    @JvmField var url: String? = null,
    @JvmField var title: String? = null,
    @JvmField var abstractX: String? = null,
    @JvmField var dateTime: String? = null,
    @JvmField var image: String? = null,
    @JvmField var id: String? = null
) : Serializable

/**
 * Base of the web screens: reads the page extras (WEB_URL, WEB_TITLE, WEB_COVER, WEB_ABS), sets up
 * the WebView with its progress bar, error view and file picker, and loads the page.
 */
open class WebViewBaseActivity : BaseAdActivity() {

    @JvmField
    var webUrl = ""
    @JvmField
    var webTitle = ""
    @JvmField
    var webCover = ""
    @JvmField
    var webAbs = ""

    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var errorView: View? = null
    @JvmField
    var mProgressBar: ProgressBar? = null
    lateinit var mWebview: WebView

    val webView: WebView
        get() = mWebview

    @JvmField
    var mWebInfo = WebInfo()
    @JvmField
    var mFavWebInfos = ArrayList<WebInfo>()

    /**
     * Hands the file picked for a page's upload field back to the page.
     */
    @JvmField
    val resultHandler = ResultHandler()

    inner class ResultHandler {
        var callback: ValueCallback<Array<Uri>>? = null

        fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_FILE) return
            callback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            callback = null
        }
    }

    /**
     * Extra page details of a subclass, read after the base extras.
     */
    protected open fun setOtherInfo(intent: Intent) {}

    fun setupWebView(activity: Activity, fromShare: Boolean) {
        mWebview = activity.findViewById(R.id.webview)
        mProgressBar = activity.findViewById(R.id.progress)
        showPage(activity)
    }

    /**
     * For screens that found their WebView, progress bar and error view themselves: also loads.
     */
    fun setBaseWebDisplayer() {
        showPage(this)
        loadWebPage()
    }

    private fun showPage(activity: Activity) {
        webUrl = intent.getStringExtra(WEB_URL) ?: ""
        webTitle = intent.getStringExtra(WEB_TITLE) ?: ""
        webCover = intent.getStringExtra(WEB_COVER) ?: ""
        webAbs = intent.getStringExtra(WEB_ABS) ?: ""
        mWebInfo = WebInfo(webUrl, webTitle)
        setOtherInfo(intent)
        if (webTitle.isNotEmpty()) setToolbarTitle(webTitle)
        mWebview.settings.javaScriptEnabled = true
        mWebview.settings.domStorageEnabled = true
        mWebview.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) errorView?.visibility = View.VISIBLE
            }
        }
        mWebview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                mProgressBar?.progress = newProgress
                mProgressBar?.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
                resultHandler.callback?.onReceiveValue(null)
                resultHandler.callback = callback
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE)
                return true
            }
        }
    }

    fun loadWebPage() {
        mWebview.loadUrl(webUrl)
    }

    fun setToolbarTitle(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Records a report about the page's content.
     */
    fun reportThis(url: String) {
        UmengEvent.recordEvent(this, "web_report", url)
        ToastUtil.show(this, "已举报，我们会尽快处理")
    }

    companion object {
        const val WEB_URL = "web_url"
        const val WEB_TITLE = "web_title"
        const val WEB_COVER = "web_cover"
        const val WEB_ABS = "web_abs"
        const val WEB_INFO = "web_info"
        private const val REQUEST_FILE = 1000
    }
}
