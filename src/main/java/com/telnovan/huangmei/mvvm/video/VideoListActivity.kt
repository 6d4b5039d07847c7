/*
 * Lists videos in a RecyclerView, and a tap plays the tapped video. Subclasses change what is
 * listed by overriding query(). onCreate then adds the not-deleted filter and a 200-row limit and
 * runs the query once. The "liked" extra switches both the title and the query to the user's liked
 * videos.
 */
package com.telnovan.huangmei.mvvm.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.playVideo

/**
 * The videos, newest first; with "liked" only those the signed-in user likes. A tap plays one.
 */
@Route(path = "/video/videoList")
open class VideoListActivity : BaseActivity() {

    companion object {
        /**
         * JvmOverloads also gives Java callers a one-argument form, where liked is false.
         */
        @JvmOverloads
        fun intoActivity(ctx: Context, liked: Boolean = false) {
            ctx.startActivity(Intent(ctx, VideoListActivity::class.java).putExtra("liked", liked))
        }
    }

    /**
     * The adapter wraps this same list, so addAll followed by notifyDataSetChanged is enough to
     * show the results.
     */
    val videos = ArrayList<HmVideo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = if (intent.getBooleanExtra("liked", false)) "我喜欢的视频" else getString(R.string.video)
        val adapter = VideoAdapter(videos)
        // The index i points into videos, the list the adapter shows.
        adapter.setOnItemClickListener { _, view, i -> playVideo(videos[i], view.findViewById(R.id.iv_res_cover)) }
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
        showLoading()
        // query() is open, so in VideoAlbumActivity this call runs the album query with the same
        // filter and limit added.
        query().addWhereNotEqualTo("isDeleted", true).setLimit(200).findObjects(object : FindListener<HmVideo>() {
            override fun done(list: MutableList<HmVideo>?, e: BmobException?) {
                hideLoading()
                // On an error the list stays empty, but the loading indicator still hides and the
                // adapter is still notified.
                if (e == null) videos.addAll(list!!)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The videos to list; in liked mode, those whose likes hold the signed-in user.
     */
    open fun query(): BmobQuery<HmVideo> {
        val q = BmobQuery<HmVideo>().order("-createdAt")
        // In liked mode, a video matches when its likes relation contains the current user.
        if (intent.getBooleanExtra("liked", false)) q.addWhereEqualTo("likes", BmobUser.getCurrentUser(User::class.java))
        return q
    }

    /**
     * Any menu item, including the home-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}
