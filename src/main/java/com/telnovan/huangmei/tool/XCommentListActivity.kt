/*
 * Shows a list of comments held by XCommentListViewModel in a RecyclerView, with paging driven by
 * the view model's observable fields. The activity listens to the view model's loading and loadEnd
 * flags and turns their changes into spinner and adapter updates. The item layout calls
 * toggleDeleted, showSnsInfo and openVideo through the adapter's presenter. toggleDeleted writes
 * the flipped flag back with a Bmob update.
 */
package com.telnovan.huangmei.tool

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.playVideo

class XCommentListActivity: BaseActivity() {

    lateinit var commentList: RecyclerView
    private lateinit var viewModel: XCommentListViewModel
    lateinit var adapter: SimpleBrvahAdapter

    companion object {
        fun start(context: Activity) {
            val intent = Intent(context, XCommentListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_xcomment_list)
        commentList = findViewById(R.id.rv_comments)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        title = "comments"

        viewModel = XCommentListViewModel(mContext)

        // The adapter is only assigned further down, so this callback depends on the loading flag
        // not changing before then; that is why loadComments runs last.
        viewModel.getLoading().addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.getLoading().get()) {
                    // The full-screen spinner appears only for the first page; later pages rely on
                    // the adapter's load-more state instead.
                    if (viewModel.getPage() == 1) {
                        showLoading()
                    }
                } else {
                    // When loading clears, the list is redrawn and the adapter's load-more state
                    // is marked complete, whatever the page.
                    adapter.notifyDataSetChanged()
                    hideLoading()
                    adapter.loadMoreComplete()
                }

            }
        })

        viewModel.loadEnd.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.loadEnd.get()) {
                    adapter.loadMoreEnd()
                }
            }

        })
        // The adapter is built over the view model's comment list, so changes to it appear through
        // the loading callback's notifyDataSetChanged.
        adapter = SimpleBrvahAdapter(R.layout.item_comments_x, viewModel.getComments())
        commentList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        commentList.adapter = adapter
        commentList.hasFixedSize()

        // The item layout calls the handlers below through the adapter's presenter
        adapter.presenter = this

        viewModel.loadComments()
    }

    /**
     * The flag is flipped locally before the save, and done hides the spinner and redraws whether
     * or not e is null.
     */
    fun toggleDeleted(snsComment: SnsComment) {
        snsComment.isDeleted = !snsComment.isDeleted
        showLoading()
        snsComment.update(object: UpdateListener() {
            override fun done(e: BmobException?) {
                hideLoading()
                adapter.notifyDataSetChanged()
            }

        })
    }

    fun showSnsInfo(comment: SnsComment?) {
        // Only reads the linked post; nothing is opened
        val snsInfo = comment!!.snsInfo
    }

    /**
     * Does nothing if the comment has no videoInfo; the HmVideo passed to playVideo carries only
     * the objectId.
     */
    fun openVideo(comment: SnsComment?) {
        comment!!.videoInfo?.let {
            val video = HmVideo().apply {
                objectId = it.objectId
            }
            playVideo(video)
        }
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, closes the activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}
