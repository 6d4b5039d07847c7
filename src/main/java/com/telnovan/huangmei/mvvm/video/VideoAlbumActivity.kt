/*
 * Lists the videos of one album by overriding only query(). All loading and display stays in
 * VideoListActivity.
 */
package com.telnovan.huangmei.mvvm.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.bmob.v3.BmobQuery

/**
 * The videos of an album (a video of type 1), in the order they were added.
 */
class VideoAlbumActivity : VideoListActivity() {

    companion object {
        fun start(ctx: Context, album: HmVideo) {
            ctx.startActivity(Intent(ctx, VideoAlbumActivity::class.java).putExtra("album", album))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The album passed to start() is the Serializable extra "album", and its title becomes the
        // screen title.
        title = (intent.getSerializableExtra("album") as HmVideo).title
    }

    /**
     * The base class adds the isDeleted filter and the 200-row limit on top of this query.
     */
    override fun query(): BmobQuery<HmVideo> =
        BmobQuery<HmVideo>().addWhereEqualTo("albumId", (intent.getSerializableExtra("album") as HmVideo).objectId).order("createdAt")
}
