/*
 * Shows HmPic records from Bmob in a two-column staggered grid, loaded one page at a time.
 * onCreate reads the mode, builds the adapter over the pics list and asks for the first page. Each
 * later page is requested by the adapter's load-more callback. fetchPics appends every page to
 * pics, so the size of that list is also the skip offset for the next query.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.PicWallBaseAdapter
import com.telnovan.huangmei.utils.showDeleteDialog

/**
 * For administrators: the pictures not deleted whose status is the mode it was started with (1:
 * waiting for review), newest first, 50 a page; a tap opens the picture's edit panel.
 */
class PicListActivity : BaseActivity() {
    private val pics = ArrayList<HmPic>()
    private lateinit var adapter: PicWallBaseAdapter
    /**
     * The status value the query matches. It comes from the PIC_LIST_MODE extra and is 1 when the
     * extra is absent.
     */
    private var mode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_list)
        mode = intent.getIntExtra(PIC_LIST_MODE, 1)
        setSupportActionBar(findViewById(R.id.toolbar))
        title = "图片审核"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val rv = findViewById<RecyclerView>(R.id.rv_pic_list)
        // The adapter holds the same pics list that fetchPics appends to, so notifyDataSetChanged
        // alone is enough to show the new rows.
        adapter = PicWallBaseAdapter(ctx, pics, R.layout.item_pic_wall)
        adapter.setOnItemClickListener { _, _, position -> showDeleteDialog(pics[position]) }
        adapter.setOnLoadMoreListener({ fetchPics() }, rv)
        rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv.adapter = adapter
        fetchPics()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchPics() {
        BmobQuery<HmPic>().apply {
            addWhereEqualTo("status", mode)
            addWhereNotEqualTo("isDeleted", true)
            order("-createdAt")
            setLimit(PAGE_SIZE)
            // Skips the rows already loaded. For example, after two full pages pics.size is 100,
            // so the third query starts at row 100.
            setSkip(pics.size)
        }.findObjects(object : FindListener<HmPic>() {
            override fun done(list: List<HmPic>?, e: BmobException?) {
                if (e == null && list != null) {
                    pics.addAll(list)
                    adapter.notifyDataSetChanged()
                    // A page shorter than PAGE_SIZE means nothing is left, so load more is ended.
                    // A full page of 50 keeps it open.
                    if (list.size < PAGE_SIZE) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                } else {
                    // On error, pics is left unchanged and load more is only marked complete, so
                    // the next load-more asks for the same skip offset again.
                    adapter.loadMoreComplete()
                }
            }
        })
    }

    companion object {
        private const val PIC_LIST_MODE = "pic_list_mode"
        private const val PAGE_SIZE = 50

        /**
         * Starts the screen with the status to list, passed under PIC_LIST_MODE.
         */
        fun start(ctx: Context, mode: Int) {
            ctx.startActivity(Intent(ctx, PicListActivity::class.java).putExtra(PIC_LIST_MODE, mode))
        }
    }
}
