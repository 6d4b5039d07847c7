/*
 * Shows search results for a keyword that arrives as an intent extra, in three sections: news in
 * the main vertical list, and operas and pictures in horizontal lists inside a header view. A
 * SearchResultViewModel holds the three lists and one observable flag per section, and each
 * adapter is given that view model's list. The activity redraws a section only when its flag flips
 * back to false. The callbacks are registered before the three fetch calls at the end, so the
 * first completions are not missed. Empty opera or picture results hide their section.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.animation.SlideInRightAnimation
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.xmly.XMLYTrackListActivity
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.ui.ImageWallActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.ToastUtil

@Route(path = "/search/searchResult", name = "keyword")
class SearchResultActivity : BaseActivity() {

    companion object {
        const val KEY_WORD = "keyword"
        /**
         * Starts the activity with the keyword stored under KEY_WORD, which onCreate reads back.
         */
        fun intoActivity(ctx: Context, keyword: String) {
            val intent = Intent(ctx, SearchResultActivity::class.java)
            intent.putExtra(KEY_WORD, keyword)
            ctx.startActivity(intent)
        }
    }

    lateinit var viewModel: SearchResultViewModel
    lateinit var newsAdapter: SimpleBrvahAdapter
    lateinit var operaAdapter: SimpleBrvahAdapter
    lateinit var picAdapter: SimpleBrvahAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_search_result)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = "搜索结果"
        // Without a keyword the activity shows an error toast and finishes, returning from
        // onCreate before viewModel or any adapter is initialized.
        val keyword = intent.getStringExtra(KEY_WORD)?:let{
            ToastUtil.show(mContext, "参数错误")
            finish()
            return
        }
        viewModel = SearchResultViewModel()
        viewModel.keyword = keyword
        newsAdapter = SimpleBrvahAdapter(R.layout.item_search_news, viewModel.news)
        findViewById<RecyclerView>(R.id.rv_result_news).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_result_news).adapter = newsAdapter
        newsAdapter.openLoadAnimation(SlideInBottomAnimation())
        // A false value means a news page has finished loading. loadMoreComplete ends the
        // adapter's load-more state, so the next scroll to the bottom can request another page.
        viewModel.isSearchingNews.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isSearchingNews.get()) {
                    findViewById<AVLoadingIndicatorView>(R.id.avi_news).show()
                } else {
                    findViewById<AVLoadingIndicatorView>(R.id.avi_news).hide()
                    newsAdapter.loadMoreComplete()
                    // An empty news list skips the refresh, but the load-more state is still
                    // completed first.
                    if (!viewModel.news.isEmpty()) {
                        newsAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        newsAdapter.setOnItemClickListener { adapter, view, position ->
            WebViewPresenter.presentWeb(mContext, viewModel.news[position].url, viewModel.news[position].title)
        }
        // Scrolling the news list to its end asks the view model for the next page. The
        // isSearchingNews callback above then completes the load-more state.
        newsAdapter.setOnLoadMoreListener({
            viewModel.fetchMoreNews()
        }, findViewById<RecyclerView>(R.id.rv_result_news))
        // The opera and picture sections live inside this header, so they scroll with the news
        // list above its first item.
        val headerView = LayoutInflater.from(mContext).inflate(R.layout.header_search_result, null)
        newsAdapter.addHeaderView(headerView)

        operaAdapter = SimpleBrvahAdapter(R.layout.item_search_opera, viewModel.operas)
        operaAdapter.openLoadAnimation(SlideInRightAnimation())
        val rvResultOperas = headerView.findViewById<RecyclerView>(R.id.rv_result_operas)
        val aviOpera = headerView.findViewById<AVLoadingIndicatorView>(R.id.avi_opera)
        val tvTitleSearchOpera = headerView.findViewById<TextView>(R.id.tv_title_search_opera)
        rvResultOperas.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvResultOperas.adapter = operaAdapter
        operaAdapter.setOnItemClickListener { _, view, position ->
            OperaActivity.intoActivity(mContext, viewModel.operas[position], view)
        }
        // Unlike news, an empty opera result hides both the section title and its list instead of
        // leaving an empty row.
        viewModel.isSearchingOperas.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isSearchingOperas.get()) {
                    aviOpera.show()
                } else {
                    aviOpera.hide()
                    if (!viewModel.operas.isEmpty()) {
                        operaAdapter.notifyDataSetChanged()
                    } else {
                        tvTitleSearchOpera.visibility = View.GONE
                        rvResultOperas.visibility = View.GONE
                    }
                }
            }
        })

        picAdapter = SimpleBrvahAdapter(R.layout.item_search_pic, viewModel.pics)
        val rvResultPic = headerView.findViewById<RecyclerView>(R.id.rv_result_pic)
        val aviPic = headerView.findViewById<AVLoadingIndicatorView>(R.id.avi_pic)
        val tvTitleSearchPic = headerView.findViewById<TextView>(R.id.tv_title_search_image)
        val tvTitleSearchPicMore = headerView.findViewById<TextView>(R.id.tv_title_search_image_more)
        rvResultPic.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvResultPic.adapter = picAdapter
        picAdapter.openLoadAnimation(SlideInRightAnimation())
        picAdapter.setOnItemClickListener { _, view, position ->
            DisplayImageActivity.intoActivity(mContext, viewModel.pics[position].url, viewModel.pics[position].description, view)
        }
        // Same pattern as operas, but an empty result also hides the link to the full image list.
        viewModel.isSearchingPics.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isSearchingPics.get()) {
                    aviPic.show()
                } else {
                    aviPic.hide()
                    if (!viewModel.pics.isEmpty()) {
                        picAdapter.notifyDataSetChanged()
                    } else {
                        tvTitleSearchPic.visibility = View.GONE
                        tvTitleSearchPicMore.visibility = View.GONE
                        rvResultPic.visibility = View.GONE
                    }
                }
            }
        })
        // All three searches start together, and each section updates on its own as its flag
        // returns to false.
        viewModel.fetchOperas()
        viewModel.fetchPics()
        viewModel.fetchNews()
    }

    /**
     * Opens the image wall for the same keyword; the View parameter is not read.
     */
    fun gotoImageList(view: View) {
        ImageWallActivity.intoActivity(mContext, viewModel.keyword)
    }

    /**
     * Opens XMLYTrackListActivity with the same keyword.
     */
    fun gotoXmlyAlbumList(view: View) {
        XMLYTrackListActivity.intoActivity(mContext, viewModel.keyword)
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, closes the activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}
