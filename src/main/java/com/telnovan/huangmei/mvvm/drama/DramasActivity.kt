/*
 * Shows a paged, pull-to-refresh list of dramas that can be filtered by tag, with feed ads mixed
 * into the same list. Taps on the tags, pull-to-refresh and scroll-to-end all go through
 * fetchDramas, which starts one coroutine load from DramaRepository and writes the result into the
 * shared dramas list that the adapter draws. The fields page, loading, hasMore and loadJob carry
 * the paging state between loads, and filterType is reset by each tag selection.
 */
package com.telnovan.huangmei.mvvm.drama

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.FeedAdLoader
import com.telnovan.huangmei.compose.DramaRepository
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.framework.KBaseActivity
import com.telnovan.huangmei.mvvm.DramaWithAdAdapter
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.cleanName
import com.telnovan.huangmei.views.XSwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint(KBaseActivity::class)
class DramasActivity: Hilt_DramasActivity() {
    /**
     * Built in setupAdapter over the dramas list itself, so any change to that list needs a notify
     * call before the adapter shows it.
     */
    private lateinit var adapter: DramaWithAdAdapter
    /**
     * The last page that loaded with results. Load-more asks for page + 1, so after page 0 it asks
     * for page 1.
     */
    var page = 0
    private var loading = false
    private var loadJob: Job? = null
    private var hasMore = true
    /**
     * Sent to the repository as the filter: null for tagAll, 1 for tag36Big and 2 for tag72Small.
     */
    private var filterType: Int? = null
    private lateinit var feedAdLoader: FeedAdLoader

    // {@link view}

    private val recyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv)
    }

    private val toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    private val refreshLayout by lazy {
        findViewById<XSwipeRefreshLayout>(R.id.refresh)
    }

    val tagAll by lazy {
        findViewById<TextView>(R.id.tag_all)
    }

    val tag36Big by lazy {
        findViewById<TextView>(R.id.tag_36big)
    }

    val tag72Small by lazy {
        findViewById<TextView>(R.id.tag_72small)
    }

    val tagContainer by lazy {
        findViewById<RelativeLayout>(R.id.tag_container)
    }

    // {@link data}

    private val dramas = ArrayList<Any>()
    /**
     * A page shorter than this marks the end. For example, page 1 returning 7 items sets hasMore
     * to false and calls loadMoreEnd.
     */
    val pageSize = 20
    /**
     * Hilt injects this during super.onCreate, so fetchDramas can use it from then on.
     */
    @Inject
    lateinit var dramaRepository: DramaRepository

    // {@link lifecycle}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dramas)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        transparentStatusBarFullScreen(true)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "剧目大全"

        val toolbarRoller = ToolbarRoller()
        toolbarRoller.attach(toolbar, recyclerView)

        // Must be set before the first fetch, because a full first page passes the list to the
        // loader.
        feedAdLoader = FeedAdLoader.create(this)

        setupAdapter()
        DesignUtil.setupSwipeRefresh(refreshLayout, 250, 450)
        refreshLayout.setOnRefreshListener {
            fetchDramas(0)
        }

        tagContainer.visibility = View.VISIBLE
        setupTagListeners()

        // Setting isRefreshing by hand shows the spinner for this first load, since the refresh
        // listener only fires on a user pull.
        refreshLayout.isRefreshing = true
        fetchDramas(0)

        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_search -> SearchActivity.start(mContext)
            }
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drama_list, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check avoids a crash when the activity is destroyed before onCreate reached the
        // loader assignment.
        if (::feedAdLoader.isInitialized) {
            feedAdLoader.destroyAds(dramas)
        }
    }

    // {@link bussiness}

    private fun fetchDramas(requestPage: Int) {
        // Only one request runs at a time. A load-more that arrives while another load is running
        // is dropped here, not queued; a refresh or tag switch cancels the running load instead.
        if (loading && requestPage > 0) return
        loadJob?.cancel()
        loading = true

        loadJob = lifecycleScope.launch {
            try {
                val fetched = dramaRepository.loadDramas(requestPage, pageSize, filterType)
                // The activity may have finished while the request was suspended, and its views
                // must not be touched then.
                if (isFinishing || isDestroyed) return@launch
                refreshLayout.isRefreshing = false
                // Load-more asks for the next page only after a full page.
                hasMore = fetched.size >= pageSize

                if (fetched.isNotEmpty()) {
                    // The list is cleared only once the new first page has arrived, so old rows
                    // stay on screen during a refresh or tag switch.
                    if (requestPage == 0) dramas.clear()
                    for (drama in fetched) {
                        // Names are stored with the book-title brackets added, and the item click
                        // strips them off again.
                        drama.name = "《" + drama.name.cleanName() + "》"
                    }
                    dramas.addAll(fetched)

                    // Ads are requested only for a first page with more than five dramas, and they
                    // go into the same list the adapter shows.
                    if (requestPage == 0 && dramas.size > 5) {
                        feedAdLoader.loadAds(dramas, adapter)
                    }

                    adapter.notifyDataSetChanged()
                    page = requestPage
                    if (fetched.size < pageSize) adapter.loadMoreEnd()
                } else {
                    // An empty first page empties the list, for example when a tag has no dramas.
                    // An empty later page only ends load-more.
                    if (requestPage == 0) {
                        dramas.clear()
                        adapter.notifyDataSetChanged()
                        adapter.loadMoreEnd()
                        page = 0
                    } else {
                        adapter.loadMoreEnd()
                    }
                }
            } catch (t: Throwable) {
                // A cancelled load was replaced by a newer one, which owns the views.
                if (t is CancellationException) return@launch
                SysUtil.showMessage(t.message.toString())
                if (isFinishing || isDestroyed) return@launch
                refreshLayout.isRefreshing = false
                // A failed load-more puts the adapter in its fail state, while a failed first page
                // just ends load-more.
                if (requestPage > 0) adapter.loadMoreFail()
                else adapter.loadMoreEnd()
            } finally {
                // This runs even on the early returns above, so loading never stays stuck at true.
                // A cancelled load leaves the flag to the load that replaced it.
                if (isActive) loading = false
            }
        }
    }

    // {@link ui}

    private fun setupAdapter() {
        adapter = DramaWithAdAdapter(dramas)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)

        adapter.setOnItemClickListener(object: DramaWithAdAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The list can hold entries that are not Drama, and taps on those do nothing.
                val item = dramas[position]
                if (item is Drama) {
                    val name = item.name ?: return
                    // The brackets added in fetchDramas are removed so the detail screen gets the
                    // plain name.
                    DramaDetailActivity.start(ctx, name.replace("《", "").replace("》", ""))
                }
            }
        })

        adapter.setOnLoadMoreListener(object : DramaWithAdAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // This returns early without a request while a load is running or after a short
                // page.
                if (loading || !hasMore) return
                fetchDramas(page + 1)
            }
        })
    }

    private fun setupTagListeners() {
        tagAll.setOnClickListener { selectTag(tagAll, null) }
        tag36Big.setOnClickListener { selectTag(tag36Big, 1) }
        tag72Small.setOnClickListener { selectTag(tag72Small, 2) }
        selectTag(tagAll, null)
    }

    /**
     * Exactly one tag stays selected. The request for page 0 with the new filterType cancels any
     * load that is still running.
     */
    private fun selectTag(selected: TextView, type: Int?) {
        tagAll.isSelected = false
        tag36Big.isSelected = false
        tag72Small.isSelected = false
        selected.isSelected = true
        filterType = type
        refreshLayout.isRefreshing = true
        fetchDramas(0)
    }

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, DramasActivity::class.java))
        }
    }
}
