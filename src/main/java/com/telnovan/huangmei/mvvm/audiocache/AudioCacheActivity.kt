/*
 * Lists downloaded mp3 files and lets the user delete one file or all of them after confirming.
 * The activity creates an AudioCacheViewModel and hands its caches list to the adapter, so both
 * share one list. Delete actions show a loading indicator and call into the view model. A callback
 * on the view model's status then refreshes the list, shows a toast and hides the loading
 * indicator.
 */
package com.telnovan.huangmei.mvvm.audiocache

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityAudioCacheBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.ToastUtil

class AudioCacheActivity : BaseActivity() {

    lateinit var viewModel: AudioCacheViewModel
    lateinit var binding: ActivityAudioCacheBinding
    lateinit var adapter: SimpleBrvahAdapter

    /**
     * The View parameter fits a layout onClick binding. Deletion only starts from the dialog's
     * confirm button.
     */
    fun clearAllFiles(view: View) {
        AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.confirm_delete_downloaded))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    showLoading()
                    viewModel.clearAll()
                }
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_cache)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.title = getString(R.string.downloaded)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A new view model is built for each onCreate, and its constructor scans the audio
        // directory.
        viewModel = AudioCacheViewModel()

        binding.viewModel = viewModel

        // The adapter holds the same list object as viewModel.caches, so deletions made in the
        // view model appear after notifyDataSetChanged.
        adapter = SimpleBrvahAdapter(
                R.layout.item_audio_cached,
                viewModel.caches)


        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(mContext)
            hasFixedSize()
            adapter = this@AudioCacheActivity.adapter
        }

        // The tapped position is passed straight to deleteCache, which indexes the same shared
        // list.
        binding.recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.confirm_delete_downloaded))
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm)) { _, _ ->
                            showLoading()
                            viewModel.deleteCache(position)

                        }
                        .show()
            }
        })
        // Only the success and failure states are handled; CLEAR_LOADING and IDLE changes do
        // nothing here, and hideLoading runs for either result.
        viewModel.status.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (viewModel.status.get() == AudioCacheViewModel.Status.CLEAR_SUCCESS) {
                    ToastUtil.showToast(mContext, "删除成功")
                    // The list was already changed by the view model, so a full refresh brings the
                    // adapter back in line with it.
                    adapter.notifyDataSetChanged()
                    hideLoading()
                } else if (viewModel.status.get() == AudioCacheViewModel.Status.CLEAR_FAIL) {
                    ToastUtil.showToast(mContext, "删除失败")
                    hideLoading()
                }
            }
        })
    }


    /**
     * Every menu item, not only the home arrow, finishes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, AudioCacheActivity::class.java))
        }
    }
}
