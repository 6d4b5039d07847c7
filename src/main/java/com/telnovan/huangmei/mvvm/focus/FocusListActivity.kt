/*
 * Shows a paged, pull-to-refresh list of FocusNews records from Bmob. The list is either filtered
 * by a keyword from the start intent or, with no keyword, ordered by a sort mode picked in a tab
 * header. reload resets page to 0 and calls loadNews, and the load-more listener calls
 * loadNextPage. page, sortMode and keyword are therefore shared state that is read each time a
 * query is built. Each reply fills newsList, which backs the adapter, and queryCount lets only the
 * newest first-page query update it. Tapping an item opens it and bumps its read count, and a long
 * press shows a delete dialog.
 */
package com.telnovan.huangmei.mvvm.focus

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.cleanTitle
import com.telnovan.huangmei.utils.showDeleteDialog
import com.telnovan.huangmei.views.XSwipeRefreshLayout

class FocusListActivity : BaseActivity() {

    private lateinit var rv_focus: RecyclerView
    private lateinit var swipe: XSwipeRefreshLayout
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Set from the intent only when non-blank; blank means tab-sorted mode.
     */
    private var keyword = ""
    /**
     * 1 selects the big item layout; any other value selects the simple one.
     */
    private var style = 0
    var newsList = arrayListOf<FocusNews>()
    /**
     * Zero-based page index; the skip is page * pageSize, so page 2 skips 80 records.
     */
    var page = 0
    var pageSize = 40
    /**
     * Read by loadNews only when keyword is blank; the tab header sets it by tab position.
     */
    var sortMode = "latest" // hot latest cpl
    /**
     * Counts the first-page queries; a reply to a query sent before the latest of them is dropped.
     */
    private var queryCount = 0

    /**
     * Restarting at page 0 makes the reply replace newsList instead of appending to it.
     */
    private fun reload() {
        swipe.isRefreshing = true
        page = 0
        loadNews()
    }

    private fun loadNews() {
        val query = BmobQuery<FocusNews>()
        // Both conditions apply in every sort mode and in keyword search.
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)

        query.setLimit(pageSize)
        query.setSkip(page * pageSize)

        if (keyword.isBlank()) {
            when (sortMode) {
                "latest" -> {
                    query.order("-sortOrder")
                }
                "hot" -> {
                    query.order("-readCount")
                }
                "cpl" -> {
                    // cpl ORs two sub-queries, one on title and one on albumName, then orders like
                    // latest.
                    val or = arrayListOf<BmobQuery<FocusNews>>()
                    or.add(BmobQuery<FocusNews>().addWhereContains("title", ""))
                    or.add(BmobQuery<FocusNews>().addWhereContains("albumName", ""))
                    query.or(or)
                    query.order("-sortOrder")
                }
            }

        } else {
            // With a keyword, sortMode is ignored and title matches are ordered by sortOrder
            // descending.
            query.addWhereContains("title", keyword)
            query.order("-sortOrder")
        }

        // Only a first-page query takes a new number, and a next-page query reuses the current
        // one. For example, a reply tagged 3 that arrives after a tab switch has raised queryCount
        // to 4 returns early.
        val request = if (page == 0) ++queryCount else queryCount
        // Captured because page may change before the reply arrives.
        val requestPage = page
        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(list: MutableList<FocusNews>?, e: BmobException?) {
                // A later refresh or tab switch has replaced this query.
                if (request != queryCount) return
                if (e == null) {
                    if (list != null) {
                        // Page 0 replaces the list; later pages append to it.
                        if (requestPage == 0) {
                            newsList.clear()
                        }

                        for (it in list) {
                            it.title = it.title.cleanTitle()
                        }

                        newsList.addAll(list)
                    }
                }

                // Runs on error as well, so the spinner is cleared either way.
                adapter.notifyDataSetChanged()


                swipe.isRefreshing = false

                // A full page of 40 means more may exist. A shorter page, or no list at all, ends
                // load-more so the footer stops asking for pages.
                if (list != null) {
                    if (list.size == pageSize) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                } else {
                    adapter.loadMoreEnd()
                }

            }
        })
    }

    private fun loadNextPage() {
        page += 1
        loadNews()
    }

    /**
     * Asks the server to add 1 to readCount; the update reply is not checked.
     */
    fun increaseReadCount(news: FocusNews) {
        news.increment("readCount")
        news.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentNavigationbar()
        // Fully transparent status bar.
        window.statusBarColor = Color.parseColor("#00ffffff")

        setContentView(R.layout.activity_focus_list)

        rv_focus = findViewById(R.id.rv_focus)
        swipe = findViewById(R.id.swipe)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.top_news)

        // A missing or blank keyword keeps the default title and leaves keyword empty.
        intent.getStringExtra("keyword")?.let {
            if (it.isNotBlank()) {
                title = it
                keyword = it
            }
        }
        style = intent.getIntExtra("style", 0)

        DesignUtil.setupSwipeRefresh(swipe)
        swipe.setProgressViewOffset(true, 200, 300)

        adapter = SimpleBrvahAdapter(
            if (style == 1)
                R.layout.item_focus_big
            else
            R.layout.item_focus_simple, newsList)

        rv_focus.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_focus.adapter = adapter
        rv_focus.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())

        // Opens the tapped item with its url, title, image and abs, then bumps its read count.
        adapter.setOnItemClickListener { adapter, view, position ->
            openWeb(
                newsList[position].url,
                newsList[position].title,
                newsList[position].imageUrl,
                newsList[position].abs
            )
            increaseReadCount(newsList[position])
        }

        // Returning true consumes the long press so it does not also count as a click.
        adapter.setOnItemLongClickListener { adapter, view, position ->
            this.showDeleteDialog(newsList[position])
            true
        }

        swipe.setOnRefreshListener {
            reload()
        }

        ToolbarRoller().attach(findViewById(R.id.toolbar), rv_focus)

        // loadNextPage advances page before loading, so the reply is appended.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            loadNextPage()
        },
            rv_focus
        )

        // Tabs are added only without a keyword, because sortMode has no effect on keyword
        // searches.
        if (keyword.isBlank()) {
            val tabLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_xtab, null) as TabLayout
            adapter.addHeaderView(tabLayout)
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Tab positions 0, 1 and 2 map to latest, hot and cpl; any other position
                    // falls back to latest.
                    sortMode = when (tab?.position) {
                        0 -> {
                            "latest"
                        }
                        1 -> {
                            "hot"
                        }
                        2 -> {
                            "cpl"
                        }
                        else -> {
                            "latest"
                        }
                    }
                    reload()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })

            // On the first visit the hot tab is selected and the flag is cleared, so later visits
            // start on latest. select() fires onTabSelected, which reloads. The reload below then
            // takes a newer queryCount, so the earlier reply is discarded.
            if (SharedPreferencesUtil.getBoolean("firstShowFocusList", true)) {
                sortMode = "hot"
                SharedPreferencesUtil.putBoolean("firstShowFocusList", false)
                tabLayout.getTabAt(1)?.select()
            }

        }

        reload()
    }

    override
    /**
     * Any menu item, including the up arrow, closes the screen.
     */
    fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {

        /**
         * keyword and style travel as extras that onCreate reads; an empty keyword gives the
         * tab-sorted list.
         */
        fun start(ctx: Context, keyword: String, style: Int) {
            val intent = Intent(ctx, FocusListActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("style", style)
            ctx.startActivity(intent)
        }

    }

}
