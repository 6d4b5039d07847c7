/*
 * Lists the signed-in user's posts held by MyPublishViewModel and lets each one be opened or
 * deleted. The adapter wraps the view model's posts list itself. The screen redraws only when
 * isLoading turns false: that callback hides the loading indicator, refreshes the rows and shows
 * llNoData when the list is empty. onResume asks for a fresh fetch every time the screen comes
 * forward, including the first time.
 */
package com.telnovan.huangmei.mvvm.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityMyPublishBinding
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.sns.SnsActivity

/**
 * My posts: a tap opens the post, 删除 deletes it after a confirmation. Accompaniment requests
 * (type 3) stay, as on the post screen.
 */
class MyPublishActivity : BaseActivity() {

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, MyPublishActivity::class.java))
        }
    }

    lateinit var mBinding: ActivityMyPublishBinding
    val viewModel = MyPublishViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_publish)
        mBinding.setViewModel(viewModel)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "我的发布"

        // Built over viewModel.posts itself, so the view model must change that list in place.
        // Assigning a new list to posts would leave the adapter showing the old one.
        val adapter = object : BaseQuickAdapter<SnsInfo, BaseViewHolder>(R.layout.item_my_publish, viewModel.posts) {
            override fun convert(helper: BaseViewHolder, item: SnsInfo) {
                helper.setText(R.id.tv_sns_text, item.content)
                helper.setText(R.id.tv_time, item.createdAt)
                val ivSns = helper.getView<ImageView>(R.id.iv_sns)
                ivSns.visibility = if (item.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                Glide.with(ivSns).load(item.imageUrl).into(ivSns)
                val tvDelete = helper.getView<View>(R.id.tv_delete)
                // Posts with contentType 3 show no delete button; posts of every other type can be
                // deleted.
                tvDelete.visibility = if (item.contentType != 3) View.VISIBLE else View.GONE
                // Goes through confirmDelete, so a tap only opens the confirmation dialog.
                tvDelete.setOnClickListener { confirmDelete(item) }
            }
        }
        mBinding.rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mBinding.rv.adapter = adapter
        // Reads the post by position from viewModel.posts, the same list the adapter shows.
        adapter.setOnItemClickListener { _, _, position -> SnsActivity.intoActivity(mContext, viewModel.posts[position]) }
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Every fetch and delete sets isLoading true at its start and false when it
                // finishes, after posts has been updated. The false branch therefore runs once per
                // finished call.
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                    mBinding.llNoData.visibility = if (viewModel.posts.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Also after a post was deleted on its own screen.
        viewModel.fetchPosts()
    }

    private fun confirmDelete(post: SnsInfo) {
        AlertDialog.Builder(mContext).setMessage("确定删除此贴？ ")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> viewModel.deletePost(post) }
            .show()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
