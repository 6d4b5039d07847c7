/*
 * Shows a three-column grid of FocusNews records whose titles contain one fixed phrase, newest
 * update first, under a fixed header with endless scrolling. loadNews builds each query from page
 * and pageSize. The load-more listener increments page before calling it, and each reply replaces
 * newsList on page 0 or appends to it otherwise. Tapping an item opens it in WebActivity and bumps
 * its read count.
 */
package com.telnovan.huangmei.mvvm.focus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.increaseReadCount
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.fadeOutAndHide

class FocusSpecialActivity : BaseActivity() {
    private lateinit var rv: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    var page = 0
    var newsList = arrayListOf<FocusNews>()
    /**
     * The skip is page * pageSize, so page 3 skips 90 records.
     */
    var pageSize = 30

    private fun loadNews() {
        val query = BmobQuery<FocusNews>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)

        query.setLimit(pageSize)
        query.setSkip(page * pageSize)
        query.addWhereContains("title", "秦腔新势力")
        // Orders by updatedAt descending, so the most recently updated records come first.
        query.order("-updatedAt")

        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(list: MutableList<FocusNews>?, e: BmobException?) {
                if (e == null) {
                    if (list != null) {
                        // page is read when the reply arrives: page 0 replaces the list, and any
                        // other page appends.
                        if (page == 0) {
                            newsList.clear()
                        }

                        for (it in list) {
                            // Strips the phrase from the displayed title in both of its prefix
                            // forms, the spaced bar and the full-width bar.
                            it.title = it.title.replace("秦腔新势力 | ", "").replace("秦腔新势力｜", "")
                        }

                        newsList.addAll(list)
                    }
                }

                // loadMoreComplete is called first, and loadMoreEnd follows for an empty, short or
                // missing page. For example, 25 of 30 gives 25 % 30 > 0 and ends loading, while a
                // full page of 30 leaves load-more open.
                adapter.loadMoreComplete()
                if (list != null) {
                    if (list.size == 0 || list.size % pageSize > 0) {
                        adapter.loadMoreEnd()
                    }
                } else {
                    adapter.loadMoreEnd()
                }

                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_focus_special)

        rv = findViewById(R.id.rv)
        // Fades out the cover view over the list once the screen is created.
        findViewById<View>(R.id.rv_cover).fadeOutAndHide()

        adapter = SimpleBrvahAdapter(R.layout.item_focus_qqxsl, newsList)
        rv.layoutManager = GridLayoutManager(ctx, 3)
        rv.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())

        adapter.setHeaderView(
            LayoutInflater.from(mContext).inflate(
                R.layout.qin_xsl_header,
                null
            )
        )

        // Advances page before loading so the reply is appended.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page += 1
            loadNews()
        },
            rv
        )

        adapter.setOnItemClickListener { adapter, view, position ->
            WebActivity.launch(ctx, newsList[position].url, newsList[position].title)
            newsList[position].increaseReadCount()
        }

        // Loads the first page; later pages come only from the load-more listener.
        loadNews()
    }

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, FocusSpecialActivity::class.java))
        }
    }
}
