/*
 * Lists audio tracks for a keyword on top of the screen setup in XmlyBaseActivity. The view model
 * runs the search. This activity only mirrors the view model's isLoading flag into the loading
 * indicator and refreshes the track list when loading ends.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.Observable
import com.telnovan.huangmei.R

/**
 * The tracks found for a keyword joined with the opera's name.
 */
class XMLYTrackListActivity : XmlyBaseActivity() {

    /**
     * The view model is created with the activity, and its tracks list is the one the adapter
     * shows.
     */
    private val viewModel = XmlyTrackListViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showTracks sets the layout and binds viewModel.tracks, and it returns the adapter that
        // is refreshed below.
        val adapter = showTracks(R.layout.activity_xmly_track_list, viewModel.tracks)
        // Without the extra, the view model's own keyword is kept.
        viewModel.keyword = intent.getStringExtra(KEYWORD) ?: viewModel.keyword
        title = viewModel.keyword
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                // isLoading drives the indicator. The list is redrawn only when loading turns
                // false.
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // The search is started only after the callback is registered, so its end is always seen.
        viewModel.searchXmlyTracks(getString(R.string.opera_name))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val KEYWORD = "keyword"

        @JvmStatic
        fun intoActivity(ctx: Context, keyword: String) {
            // The keyword travels as the KEYWORD extra.
            ctx.startActivity(Intent(ctx, XMLYTrackListActivity::class.java).putExtra(KEYWORD, keyword))
        }
    }
}
