/*
 * Lists boards through a view model that owns both the list and the loading flag. The adapter
 * wraps the view model's mBoards list directly. A callback on isLoading shows the spinner while it
 * is true; when it turns false, it hides the spinner and redraws the list. The callback is
 * attached before fetchBoards() is called, so the first load's transitions are seen.
 */
package com.telnovan.huangmei.mvvm.board

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityBoardListBinding
import com.telnovan.huangmei.entity.Board
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.SearchResultActivity

/**
 * The boards (戏单), highest sort first; a tap searches the board's news keyword, or its title.
 */
@Route(path = "/board/boardList")
class BoardListActivity : BaseActivity() {

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, BoardListActivity::class.java))
        }
    }

    /**
     * A new instance for each activity object, so recreating the activity fetches again.
     */
    private val viewModel = BoardListViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivityBoardListBinding>(this, R.layout.activity_board_list)
        binding.setViewModel(viewModel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "戏单"
        // Built on viewModel.mBoards itself, so whatever the view model puts there shows after
        // notifyDataSetChanged.
        val adapter = object : BaseQuickAdapter<Board, BaseViewHolder>(R.layout.item_res, viewModel.mBoards) {
            override fun convert(helper: BaseViewHolder, item: Board) {
                helper.getView<ImageView>(R.id.iv_res_cover).loadImage(item.avatar)
                helper.setText(R.id.tv_res_title, item.title).setText(R.id.tv_res_info, item.desc)
            }
        }
        adapter.setOnItemClickListener { _, _, i ->
            val board = viewModel.mBoards[i]
            // A null or empty newsKeyword falls back to the title. For example, title "X" with
            // newsKeyword "" searches "X".
            SearchResultActivity.intoActivity(this, if (board.newsKeyword.isNullOrEmpty()) board.title else board.newsKeyword)
        }
        binding.rvBoard.layoutManager = LinearLayoutManager(this)
        binding.rvBoard.adapter = adapter
        // ObservableBoolean only notifies on an actual change, so the refresh depends on isLoading
        // going from true to false.
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isLoading.get()) showLoading() else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.fetchBoards()
    }

    /**
     * Any menu item finishes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}
