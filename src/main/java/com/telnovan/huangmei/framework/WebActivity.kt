/*
 * Hosts a web page in a WebViewBaseActivity and adds a toolbar, a one-time tip banner and
 * long-press handling for images around the base class's web view. onCreate copies originUrl and
 * pageTitle into the launch intent's extras, then calls setContentView, setupToolbar and
 * setupWebView before loadWebPage, so the views exist before content loads. The toolbar menu, the
 * long-press dialog and showTipDialog all share through shareArticle, which passes the base
 * class's webUrl, webTitle, webCover and webAbs to SharePendingActivity. The companion's launch
 * builds the intent extras, and the start* wrappers call it with default values.
 */
package com.telnovan.huangmei.framework

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ui.SharePendingActivity
import com.telnovan.huangmei.ui.WebViewBaseActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.wxapi.WXShareCenter
import tyrantgit.explosionfield.ExplosionField

class WebActivity : WebViewBaseActivity() {

    /**
     * Passed to setupToolbar whatever its value; when non-empty it also replaces the title extra
     * in the intent during onCreate.
     */
    @JvmField
    var pageTitle: String? = null
    /**
     * When non-empty it replaces the URL extra in the intent during onCreate, and it is handed to
     * openOrigin when pageType is "1".
     */
    @JvmField
    var originUrl: String? = null
    /**
     * Only the exact string "1" triggers the openOrigin hand-off in onCreate; null or any other
     * value skips it.
     */
    @JvmField
    var pageType: String? = null
    /**
     * Passed straight to setupWebView as its second argument.
     */
    @JvmField
    var fromShare = false

    /**
     * setupToolbar installs this listener; it returns true for every item, including unknown ids,
     * so each click counts as handled.
     */
    @JvmField
    val menuItemListener = Toolbar.OnMenuItemClickListener { it ->
        when (it.itemId) {
            R.id.action_report -> reportThis(webUrl)
            R.id.action_share -> shareArticle()
            R.id.action_error -> WebViewPresenter.reportError(mContext, webUrl)
            // Close steps back through the web view's history first and finishes the activity only
            // when there is no earlier page.
            R.id.action_close -> {
                if (webView.canGoBack()) {
                    webView.goBack()
                }else {
                    finish()
                }
            }
            else ->{
            }
        }
        true
    }

    // Long press on an image: data-URI images can be saved or shared, linked images prompt to forward the article.
    fun onImageLongClick(view: View?): Boolean {
        val wv = findViewById<WebView>(R.id.webview)
        // The hit-test result describes what was under the last touch; only plain images and
        // images inside links are handled, and every other type falls through to the return.
        val r = wv.getHitTestResult()
        val type = r.getType()
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            val url = r.getExtra()
            // In this branch only an inline data:image/ URI is acted on; a null URL or any other
            // invalid one does nothing.
            if (url == null || !URLUtil.isValidUrl(url)) {
                if (url?.startsWith("data:image/") == true) {
                    // The bitmap is decoded once, before the dialog is built, and both item
                    // actions capture it.
                    val bm = BusinessUtil.decodeDataUri(url)
                    val di = android.app.AlertDialog.Builder(mContext).apply {
                        setOnCancelListener {  }
                        setTitle("分享图片")
                        // Item index 0 saves the bitmap to a file named from the current time in
                        // milliseconds, e.g. a time of 12345 gives 12345.jpg; every other index
                        // sends it to WXShareCenter.
                        setItems(R.array.share_image) { d, which ->
                            if (which == 0) {
                                ImageUtils.saveImage(mContext, bm, FileUtils.getImagePath(System.currentTimeMillis().toString()+".jpg"))
                            } else {
                                WXShareCenter.obtainInstance(mContext).shareImageToWx(bm, false)
                            }
                        }
                    }
                    di.show()
                }
            } else {
                val dialog = AlertDialog.Builder(mContext)
                        .setMessage("长按识别二维码需要转发文章到微信中打开后长按识别")
                        .setCancelable(true)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("➡️转发"
                        ) { dialogInterface, i -> shareArticle() }
                dialog.show()
            }
        }
        // Every path returns false, so the long press is never marked as consumed.
        return false
    }

    fun closeTip(view: View) {
        // The banner is exploded before it is set GONE; the stored flag stops onCreate from
        // showing it on later launches.
        val e = ExplosionField.attach2Window(mContext)
        e.explode(findViewById(R.id.ll_tip))
        findViewById<ViewGroup>(R.id.ll_tip).visibility = View.GONE
        SharedPreferencesUtil.putBoolean("web_tip_shown", true)
    }

    fun setupToolbar(title: String?) {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A null or blank title leaves the toolbar's current title unchanged.
        if (!title.isNullOrBlank()){
            setToolbarTitle(title)
        }
        // A long press shows the current webUrl in a toast; returning false leaves the long click
        // unconsumed.
        findViewById<Toolbar>(R.id.toolbar).setOnLongClickListener {
            ToastUtil.showToast(mContext, ">$webUrl")
            false
        }
        // Top padding is 24 density-independent units converted to pixels, e.g. a density of 3.0
        // gives 72 px.
        findViewById<Toolbar>(R.id.toolbar).setPadding(0, (24 * ScreenUtils.density(mContext)).toInt(), 0, 0)
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener(menuItemListener)
    }

    fun shareArticle() {
        SharePendingActivity.start(mContext, webUrl, webTitle, webCover, webAbs)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class's result handler receives every result after super has processed it.
        resultHandler.handleResult(requestCode, resultCode, data)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (pageType == "1") {
            WebViewPresenter.openOrigin(ctx, originUrl, pageTitle)
            finish()
        }
        // The extras are rewritten before setupWebView and loadWebPage run, so later reads of the
        // intent see these values instead of the ones launch stored.
        if (!originUrl.isNullOrEmpty()) {
            intent.putExtra(WebViewBaseActivity.WEB_URL, originUrl)
        }
        if (!pageTitle.isNullOrEmpty()) {
            intent.putExtra(WebViewBaseActivity.WEB_TITLE, pageTitle)
        }
        makeNavigationBarTransparent()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.green_dark)
        setContentView(R.layout.activity_web)
        setupToolbar(pageTitle)
        setupWebView(this, fromShare)
        // The banner stays hidden once closeTip has stored the flag.
        if (!SharedPreferencesUtil.getBoolean("web_tip_shown", false)) {
            findViewById<View>(R.id.ll_tip).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.webview).setOnLongClickListener { onImageLongClick(it) }
        // Pages from these hosts are not loaded here.
        if (webUrl == null || webUrl.contains("h5.jingju.com") || webUrl.contains("jinshuju.net")) return
        loadWebPage()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_web, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any options item, including the home-up arrow, finishes the activity before super
        // handles it.
        finish()
        return super.onOptionsItemSelected(item)
    }

    fun showTipDialog(view: View) {
        // The positive button only dismisses the dialog; the negative one shares the article.
        AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.web_tip))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.okay), DialogInterface.OnClickListener { dialogInterface, i ->  })
                .setNegativeButton(getString(R.string.share), DialogInterface.OnClickListener { dialogInterface, i -> shareArticle() })
                .setTitle(getString(R.string.tip))
                .show()
    }

    companion object {

        /**
         * Does nothing when context is null; a null title becomes an empty string, while url,
         * cover and summary are passed through as given.
         */
        fun launch(context: Context? = null, url: String? = null, title: String? = "",
                   cover: String? = "", summary: String? = "", type: Int = 0, extra: String = "") {
            context?.also {
                Intent(context, WebActivity::class.java).apply {
                    putExtra(WebViewBaseActivity.WEB_URL, url)
                    putExtra(WebViewBaseActivity.WEB_TITLE, title ?: "")
                    putExtra(WebViewBaseActivity.WEB_COVER, cover)
                    putExtra(WebViewBaseActivity.WEB_ABS, summary)
                    putExtra(WebViewBaseActivity.WEB_INFO, extra)
                    context.startActivity(this)
                }
            }
        }

        /**
         * Static wrappers let Java callers rely on launch's defaults, e.g. startPage leaves title,
         * cover, summary and extra as empty strings.
         */
        @JvmStatic
        fun startPage(context: Context?, url: String?) {
            launch(context, url)
        }

        @JvmStatic
        fun startPageWithTitle(context: Context?, url: String?, title: String?) {
            launch(context, url, title)
        }

        @JvmStatic
        fun startPageWithDetails(context: Context?, url: String?, title: String?, cover: String?, summary: String?) {
            launch(context, url, title, cover, summary)
        }

    }
}
