/*
 * Shows one album passed in by intoActivity: its large cover, title and intro, then its tracks,
 * fetched once from the Ximalaya SDK into the list the track adapter already holds. The cover view
 * gets the same transition name as the tapped view, so the shared-element animation lands on it.
 * Playing a track goes through the base activity first and then records an exposure for this album
 * and that track.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.telnovan.huangmei.R
import com.telnovan.huangmei.utils.nonNullText
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.track.Track
import com.ximalaya.ting.android.opensdk.model.track.TrackList

/**
 * An album: its cover, intro and tracks. Playing a track records its exposure.
 */
class XmlyAlbumActivity : XmlyBaseActivity() {

    private lateinit var album: Album
    private val tracks = ArrayList<Track>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showTracks sets the content view, so it must run before any findViewById below; the
        // adapter reads the tracks list, which is still empty at this point.
        val adapter = showTracks(R.layout.activity_xmly_album, tracks)
        album = intent.getSerializableExtra(ALBUM) as Album
        title = album.albumTitle
        sharePic = album.coverUrlLarge.nonNullText()
        val cover = findViewById<ImageView>(R.id.iv_album_cover)
        ViewCompat.setTransitionName(cover, COVER)
        Glide.with(this).load(album.coverUrlLarge).into(cover)
        findViewById<TextView>(R.id.tv_album_intro).text = album.albumIntro

        showLoading()
        // Both values go as text; this one request asks for 200 tracks, and no further page is
        // ever requested.
        val map = hashMapOf("album_id" to "${album.id}", "count" to "200")
        CommonRequest.getTracks(map, object : IDataCallBack<TrackList> {
            override fun onSuccess(list: TrackList?) {
                hideLoading()
                // A null list or a null tracks field adds nothing, but the adapter is still
                // refreshed.
                list?.tracks?.let { tracks.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            override fun onError(code: Int, message: String?) {
                hideLoading()
            }
        })
    }

    override fun playTrack(track: Track) {
        super.playTrack(track)
        XmlyUtils.singleExposureRecord("${album.id}", "${track.dataId}")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, home included, closes the screen before the default handling runs.
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ALBUM = "album"
        private const val COVER = "album_cover"

        /**
         * The tapped cover moves into the album's header.
         */
        @JvmStatic
        fun intoActivity(ctx: Context, album: Album, view: View) {
            val intent = Intent(ctx, XmlyAlbumActivity::class.java).putExtra(ALBUM, album)
            ViewCompat.setTransitionName(view, COVER)
            ActivityCompat.startActivity(ctx, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(ctx as Activity, view, COVER).toBundle())
        }
    }
}
