/*
 * Lets the user enter a URL, loads that page in a WebView, reads back the page's markup and hands
 * it to SecretViewModel for analysis and upload. Data flows from analyseUrl, to the WebView load,
 * to the script injected when progress reaches 100, to getSource, and then to analyseHtml. The
 * activity observes the view model's isLoading and shouldFinish fields to show or hide the loading
 * indicator and to close itself.
 */
package com.telnovan.huangmei.mvvm.secret

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivitySecretBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ToastUtil

class SecretActivity : BaseActivity() {

    lateinit var mBinding:ActivitySecretBinding
    lateinit var mViewModel: SecretViewModel

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, SecretActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_secret)
        mViewModel = SecretViewModel(this)
        // The binding must exist before the view model is attached, because the layout reads its
        // values from mViewModel.
        mBinding.setViewModel(mViewModel)
        setSupportActionBar(mBinding.toolbar)
        setTitle("头条新闻上传")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupWebview()

        // The callbacks below are added after this call, so only later changes to isLoading and
        // shouldFinish reach them.
        mViewModel.fetchLastArticle()

        mViewModel.isLoading.addOnPropertyChangedCallback(object :Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                // The callback reads the field's current value instead of the propertyId, so each
                // change simply re-applies the current state.
                if (mViewModel.isLoading.get()) showLoading() else hideLoading()
            }
        })
        mViewModel.shouldFinish.addOnPropertyChangedCallback(object :Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                if (mViewModel.shouldFinish.get()) finish()
            }
        })
        mBinding.scroll.scrollTo(0,0)
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface")
    fun setupWebview() {
        mBinding.webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        mBinding.webview.isVerticalScrollBarEnabled = false
        mBinding.webview.settings.setNeedInitialFocus(false)
        mBinding.webview.settings.setJavaScriptEnabled(true)

        // Exposes this activity to page scripts as java_obj; the script injected at progress 100
        // uses that name to reach getSource.
        mBinding.webview.addJavascriptInterface(this, "java_obj")
        mBinding.webview.requestFocus()
        mBinding.webview.setWebChromeClient(object :WebChromeClient() {
            // newProgress runs from 0 to 100. For example, 40 shows the bar at 40 and sets the
            // button label with 40 %, while 100 hides the bar and triggers the markup read-back.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if(mBinding.progressbar != null) {
                    LogUtil.d(">>>" + newProgress)
                    if(mBinding.progressbar.visibility == View.GONE) mBinding.progressbar.visibility = View.VISIBLE
                    mBinding.progressbar.progress = newProgress
                    mBinding.btnAnalyse.text ="分析中- " + newProgress + " %"
                    if (newProgress == 100) {
                        mBinding.btnAnalyse.text ="分析完成"
                        mBinding.progressbar.visibility = View.GONE
                        // hand the loaded page's markup back to getSource()
                        view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</head>');")
                    }
                }
            }
        })
        mBinding.webview.setWebViewClient(object :WebViewClient() {
            // Returning true after loading the URL keeps every navigation, redirects included,
            // inside this same WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                mBinding.webview.loadUrl(url)
                return true
            }
        })
        // Returning false leaves the long press to the default handling.
        mBinding.webview.setOnLongClickListener(View.OnLongClickListener { false })
    }

    /**
     * The WebView calls this method on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun getSource(html: String) {
        Log.d("html=", html)
        mViewModel.analyseHtml(html)
    }


    fun analyseUrl(view:View) {
        // An empty field is ignored; any other text goes to loadUrl unchanged.
        if (mBinding.etUrl.text.toString().isEmpty()) return
        mBinding.webview.loadUrl(mBinding.etUrl.text.toString())
    }

    fun doSubmit(view:View) {
        // The upload starts only when checkValid passes; otherwise the user sees a toast and
        // nothing is sent.
        if(!mViewModel.checkValid()) {
            ToastUtil.show(mContext, "信息异常，请检查标题等信息")
            return
        }
        mViewModel.uploadArticle()
    }

    fun checkedChanged(view:View) {
        // The cast requires this handler to be bound only to a CheckBox; its checked state is
        // copied into isAnonymous.
        val cb = view as CheckBox
        if(cb.isChecked) mViewModel.isAnonymous.set(true) else mViewModel.isAnonymous.set(false)
    }
}
