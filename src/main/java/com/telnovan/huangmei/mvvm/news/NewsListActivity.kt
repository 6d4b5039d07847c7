/*
 * Shows news for one keyword, loaded page by page by NewsListViewModel. onCreate sets the keyword
 * on the view model, attaches an adapter over its news list and starts the first fetch. Scrolling
 * to the end calls fetchMoreNews. The isLoading callback is the only place that refreshes the rows
 * and completes or ends the load-more footer.
 */
package com.telnovan.huangmei.mvvm.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityNewsListBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BizUtil

/**
 * News about a keyword; a tap opens the news page.
 */
class NewsListActivity : BaseActivity() {

    companion object {
        private const val KEYWORD = "keyword"
        private const val WITH_OPERA_NAME = "with_opera_name"

        /**
         * withOperaName searches the keyword together with the opera's name, as the search screen does.
         */
        fun intoActivity(ctx: Context, keyword: String, withOperaName: Boolean) {
            ctx.startActivity(Intent(ctx, NewsListActivity::class.java)
                .putExtra(KEYWORD, keyword).putExtra(WITH_OPERA_NAME, withOperaName))
        }
    }

    lateinit var mBinding: ActivityNewsListBinding
    val viewModel = NewsListViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_news_list)
        mBinding.setViewModel(viewModel)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives an empty keyword, which is still used as both the title and the
        // search term.
        val keyword = intent.getStringExtra(KEYWORD) ?: ""
        title = keyword
        // The title always shows the keyword as given. Only the search term changes when
        // withOperaName is true.
        viewModel.keyword = if (intent.getBooleanExtra(WITH_OPERA_NAME, false)) BizUtil.getProcessedKeyword(keyword) else keyword

        // Wraps viewModel.news itself, which the view model clears and appends to in place.
        val adapter = SimpleBrvahAdapter(R.layout.item_search_news, viewModel.news)
        mBinding.rvNews.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mBinding.rvNews.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            WebViewPresenter.presentWeb(mContext, viewModel.news[position].url, viewModel.news[position].title)
        }
        adapter.setOnLoadMoreListener({ viewModel.fetchMoreNews() }, mBinding.rvNews)
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                    // A short page sets hasMore false and ends load more. A failed request leaves
                    // hasMore unchanged, so the footer can still load more.
                    if (viewModel.hasMore) adapter.loadMoreComplete() else adapter.loadMoreEnd()
                }
            }
        })
        // Runs after the callback is attached, so the first page's result already updates the
        // list.
        viewModel.fetchNews()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
