/*
 * Submits an article in the background on an IntentService worker thread. startSubmitArticles
 * packs the URL into an intent carrying a private action, and onHandleIntent picks that intent
 * out. handleActionSubmit then fetches the page HTML, feeds it to a fresh SecretViewModel, and
 * uploads only when checkValid passes.
 */
package com.telnovan.huangmei.mvvm.secret

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.telnovan.huangmei.utils.CommenUtils

class PublishArticleService : IntentService("PublishArticleService") {
    lateinit var viewModel: SecretViewModel

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if (ACTION_SUBMIT_ARTICLES == action) {
                val url = intent.getStringExtra(URL)
                handleActionSubmit(url)
            }
        }
    }

    /**
     * A new view model is made for each intent, so no state carries over between submissions.
     */
    private fun handleActionSubmit(url: String?) {
        val html = CommenUtils.getHtml(url)
        viewModel = SecretViewModel(this)
        viewModel.articleUrl.set(url)
        viewModel.analyseHtml(html)
        if (viewModel.checkValid()) {
            viewModel.fetchLastAndUploadNew()
        }
    }

    companion object {
        private val ACTION_SUBMIT_ARTICLES = "com.telnovan.huangmei.mvvm.secret.action.submitarticles"
        private val URL = "com.telnovan.huangmei.mvvm.secret.extra.PARAM1"

        /**
         * Intents with any other action, or without this extra, are ignored by onHandleIntent.
         */
        fun startSubmitArticles(context: Context, url: String) {
            val intent = Intent(context, PublishArticleService::class.java)
            intent.action = ACTION_SUBMIT_ARTICLES
            intent.putExtra(URL, url)
            context.startService(intent)
        }
    }
}
