/*
 * Binds tracks to rows and sends taps back to the owning XmlyBaseActivity, which plays or shares
 * them; showTracks builds the screen and puts this adapter into its list.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.ximalaya.ting.android.opensdk.model.track.Track

/**
 * Rows of tracks: a tap plays the track, its button shares it.
 */
class XmlyTrackAdapter(private val act: XmlyBaseActivity, tracks: List<Track>) :
    BaseQuickAdapter<Track, BaseViewHolder>(R.layout.item_xmly_track, tracks) {

    init {
        // Reads the constructor's list, which XmlyAlbumActivity fills in place, so positions keep
        // matching rows after each refresh.
        setOnItemClickListener { _, _, pos -> act.playTrack(tracks[pos]) }
    }

    override fun convert(helper: BaseViewHolder, item: Track) {
        helper.setText(R.id.tv_track_title, item.trackTitle)
        // The listener is set again on each bind, so a recycled row shares the track it now shows.
        helper.getView<View>(R.id.btn_track_share).setOnClickListener { act.shareTrack(item) }
    }
}

/**
 * Shows the layout, with its toolbar, and lists the tracks in its rv_xmly_tracks.
 */
fun XmlyBaseActivity.showTracks(layout: Int, tracks: List<Track>): XmlyTrackAdapter {
    setContentView(layout)
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    val adapter = XmlyTrackAdapter(this, tracks)
    findViewById<RecyclerView>(R.id.rv_xmly_tracks).apply {
        layoutManager = LinearLayoutManager(mContext)
        this.adapter = adapter
    }
    // Returned so the caller can refresh it once it has filled tracks.
    return adapter
}
