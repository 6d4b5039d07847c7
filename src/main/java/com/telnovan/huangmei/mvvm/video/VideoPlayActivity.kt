/*
 * Plays one video and fills the page around it. The page has likes, comments, tags, other videos
 * from the same album, and the most played videos. onCreate builds the view model and wires every
 * view through setupViews. Then it calls show(), either at once or after fetching the full row
 * when the extra has no url. show() sets up the player and starts the loads that fill the lists
 * the adapters wrap. Each list is refreshed from its own callback, and the comment list is
 * refreshed from the view model's loadingComments flag.
 */
package com.telnovan.huangmei.mvvm.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.like.LikeButton
import com.like.OnLikeListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.databinding.ActivityVideoPlayBinding
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.utils.requireLogin
import com.telnovan.huangmei.utils.showErrorToast
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.checkWechatSupported

/**
 * Plays a video (extra "video"; one with only an objectId is read first) and shows its likes,
 * comments, tags, the other videos of its album and the most played videos. Each open counts a
 * play.
 */
class VideoPlayActivity : BaseAdActivity() {

    companion object {
        /**
         * A shared-element transition named "video" is used only when a view is given and ctx is
         * an Activity; otherwise the screen opens plainly.
         */
        fun start(ctx: Context, video: HmVideo, view: View?) {
            val intent = Intent(ctx, VideoPlayActivity::class.java).putExtra("video", video)
            if (view != null && ctx is Activity) {
                ctx.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(ctx, view, "video").toBundle())
            } else ctx.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityVideoPlayBinding
    private lateinit var viewModel: VideoPlayViewModel
    private val tags = ArrayList<String>()
    private val related = ArrayList<HmVideo>()
    private val others = ArrayList<HmVideo>()
    /**
     * This is lazy because viewModel is lateinit. The adapter must not be built before onCreate
     * has set viewModel, and setupViews is its first use.
     */
    private val commentAdapter by lazy {
        object : BaseQuickAdapter<SnsComment, BaseViewHolder>(R.layout.list_sns_comment, viewModel.comments) {
            override fun convert(helper: BaseViewHolder, item: SnsComment) {
                helper.setText(R.id.tv_comment_user_name, item.user?.displayName).setText(R.id.tv_comment_time, item.createdAt)
                    .setText(R.id.tv_comment_text, item.content)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_play)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        // Without a usable "video" extra the screen closes right away, before viewModel is set.
        val video = intent.getSerializableExtra("video") as? HmVideo ?: return finish()
        viewModel = VideoPlayViewModel(video)
        binding.setViewModel(viewModel)
        ViewCompat.setTransitionName(binding.player, "video")
        // The views and adapters are wired before show(), because show() and its callbacks notify
        // those adapters.
        setupViews()
        // An empty url means the extra holds little more than an objectId, so the full row is read
        // by id first.
        if (video.url.isEmpty()) {
            BmobQuery<HmVideo>().addWhereEqualTo("objectId", video.objectId).findObjects(object : FindListener<HmVideo>() {
                override fun done(list: MutableList<HmVideo>?, e: BmobException?) {
                    // When no row comes back, an error toast is shown and the screen closes.
                    // Otherwise the fetched video replaces the view model's video, and
                    // invalidateAll makes the bound views read it again.
                    viewModel.video = list?.firstOrNull() ?: return run {
                        showErrorToast()
                        finish()
                    }
                    binding.invalidateAll()
                    show()
                }
            })
        } else show()
        loadBanner()
    }

    private fun setupViews() {
        binding.likeButton.setOnLikeListener(object : OnLikeListener {
            override fun liked(likeButton: LikeButton) = like(true)
            override fun unLiked(likeButton: LikeButton) = like(false)
        })
        binding.btnCommentSubmit.setOnClickListener {
            val text = binding.etCommentContent.getTrimmedText()
            if (text.isEmpty()) {
                binding.etCommentContent.error = "请输入评论"
            } else if (requireLogin(this, true)) {
                // A successful comment clears the input field. A failed one shows the exception
                // message.
                viewModel.comment(BmobUser.getCurrentUser(User::class.java), text) { e ->
                    if (e == null) binding.etCommentContent.setText("") else showToast(e.message.toString())
                }
            }
        }
        binding.rvVideoComment.layoutManager = LinearLayoutManager(this)
        binding.rvVideoComment.adapter = commentAdapter
        // While comments load, the spinner shows. When loading ends, the empty view is set from
        // the comment count and the list is redrawn.
        viewModel.loadingComments.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val loading = viewModel.loadingComments.get()
                binding.aviPic.visibility = if (loading) View.VISIBLE else View.GONE
                if (!loading) {
                    binding.llNoData.visibility = if (viewModel.comments.isEmpty()) View.VISIBLE else View.GONE
                    commentAdapter.notifyDataSetChanged()
                }
            }
        })
        val tagAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_tag, tags) {
            override fun convert(helper: BaseViewHolder, item: String) {
                (helper.itemView as TextView).text = item
            }
        }
        // Tapping a tag opens a search for that tag's text.
        tagAdapter.setOnItemClickListener { _, _, i -> SearchResActivity.launch(this, tags[i]) }
        binding.rvTags.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvTags.adapter = tagAdapter
        binding.rvRelated.videos(related)
        binding.rvOther.videos(others)
        // Sharing is offered only when WeChat support is found; otherwise the share icon is
        // hidden.
        if (checkWechatSupported(this)) {
            binding.ivShare.setOnClickListener { MinaUtil.shareVideoToMina(this, viewModel.video) }
        } else binding.ivShare.visibility = View.GONE
    }

    /**
     * Each list gets its own VideoAdapter, and a tap plays the video at that index in that same
     * list.
     */
    private fun RecyclerView.videos(list: ArrayList<HmVideo>) {
        val a = VideoAdapter(list)
        a.setOnItemClickListener { _, view, i -> playVideo(list[i], view.findViewById<ImageView>(R.id.iv_res_cover)) }
        layoutManager = LinearLayoutManager(context)
        adapter = a
    }

    private fun show() {
        val video = viewModel.video
        binding.tvTitle.text = video.title
        binding.player.setUp(video.url, video.title)
        binding.player.posterImageView.loadImage(video.coverImage)
        // Empty and blank pieces are dropped, so tags "a,,b" become ["a", "b"].
        tags.addAll(video.tags.split(",").filter { it.isNotBlank() })
        binding.rvTags.adapter?.notifyDataSetChanged()
        // Every call to show() adds one to playedCount.
        video.incrementCount("playedCount")
        viewModel.loadLikes()
        viewModel.loadComments()
        // Other videos from the same album appear only when this video has an albumId.
        if (video.albumId.isNotEmpty()) {
            fill(BmobQuery<HmVideo>().addWhereEqualTo("albumId", video.albumId).order("createdAt"), related, binding.rvRelated)
        }
        // The 11 most played are asked for, and fill() drops the current video, so 10 or 11
        // remain.
        fill(BmobQuery<HmVideo>().order("-playedCount").setLimit(11), others, binding.rvOther)
    }

    /**
     * Puts the videos of the query, but for this one and the deleted ones, into list.
     */
    private fun fill(query: BmobQuery<HmVideo>, list: ArrayList<HmVideo>, rv: RecyclerView) {
        query.addWhereNotEqualTo("isDeleted", true).findObjects(object : FindListener<HmVideo>() {
            override fun done(result: MutableList<HmVideo>?, e: BmobException?) {
                // On an error the list stays empty and nothing is shown.
                if (e != null) return
                list.addAll(result!!.filter { it.objectId != viewModel.video.objectId })
                rv.adapter?.notifyDataSetChanged()
            }
        })
    }

    private fun like(like: Boolean) {
        // Without a signed-in user, the like button is set back to its state before the tap.
        if (requireLogin(this, true)) viewModel.like(BmobUser.getCurrentUser(User::class.java), like)
        else binding.likeButton.setLiked(!like)
    }

    override fun onPause() {
        super.onPause()
        // Players are released when the screen pauses.
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (Jzvd.backPress()) return
        super.onBackPressed()
    }

    /**
     * Any menu item, including the home-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}
