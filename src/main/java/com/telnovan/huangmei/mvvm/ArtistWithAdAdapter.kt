/*
 * Shows Artist entries and TTFeedAd feed ads mixed in one RecyclerView, choosing each row's layout
 * from the item's runtime type. getItemViewType maps an item to a type code, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the holder, sets the click listener and
 * may ask for more data. The loadingMore and hasMore flags are shared between binding and the
 * caller. After onLoadMore fires, the caller reports back through loadMoreComplete, loadMoreEnd or
 * resetLoadState.
 */
package com.telnovan.huangmei.mvvm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.QiniuUtil
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.utils.removeFromParent

class ArtistWithAdAdapter(private val data: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * True from the moment onLoadMore fires until the caller clears it, so binding more rows near
     * the end does not request the same page twice.
     */
    private var loadingMore = false
    /**
     * Once false, no further load requests are made until resetLoadState sets it back.
     */
    private var hasMore = true

    companion object {
        private const val TYPE_ARTIST = 0
        private const val TYPE_AD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ARTIST -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_genre_artist, parent, false)
                ArtistViewHolder(view)
            }

            TYPE_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ad, parent, false)
                AdViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        when (holder) {
            is ArtistViewHolder -> {
                // The casts hold because the holder type was chosen in getItemViewType from this
                // same item's class, so an Artist always reaches an ArtistViewHolder.
                holder.bind(item as Artist)
            }

            is AdViewHolder -> {
                holder.bindAd(item as TTFeedAd)
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }

        // 检测是否滑动到倒数第5项，如果是则触发加载更多
        if (position >= itemCount - 5) {
            // With 20 items the check passes for positions 15 to 19, and with fewer than 5 items
            // every position passes. A request is then made only if a listener is set, none is in
            // flight and more data remains.
            if (onLoadMoreListener != null && !loadingMore && hasMore) {
                // Set before calling the listener so that any bind during or after the call sees a
                // request already in flight.
                loadingMore = true
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    /**
     * Call when a page has arrived, so the next approach to the end can request again.
     */
    fun loadMoreComplete() {
        loadingMore = false
    }

    /**
     * Call when the source has no more pages; binding near the end then stops requesting.
     */
    fun loadMoreEnd() {
        loadingMore = false
        hasMore = false
    }

    /**
     * Puts both flags back to their initial values so loading can start again.
     */
    fun resetLoadState() {
        loadingMore = false
        hasMore = true
    }

    override fun getItemCount(): Int = data.size

    /**
     * Items that are neither Artist nor TTFeedAd throw here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is Artist -> TYPE_ARTIST
            is TTFeedAd -> TYPE_AD
            else -> throw IllegalArgumentException("Unknown item type at position $position")
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        this.onLoadMoreListener = listener
    }

    class ArtistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(R.id.iv_artist_cover)
        private val name: TextView = itemView.findViewById(R.id.tv_artist_name)
        private val genre: TextView = itemView.findViewById(R.id.tv_artist_genre)
        private val role: TextView = itemView.findViewById(R.id.tv_artist_role)
        private val orgName: TextView = itemView.findViewById(R.id.tv_artist_org_name)
        private val special: TextView = itemView.findViewById(R.id.tv_artist_special)

        fun bind(artist: Artist) {
            // The banner value is passed through QiniuUtil.getImageUrl, and its result is what
            // loadImage receives.
            loadImage(cover, QiniuUtil.getImageUrl(artist.banner))

            name.text = artist.name
            genre.text = artist.genre
            role.text = artist.role
            orgName.text = artist.orgName
            special.text = artist.special
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindAd(ad: TTFeedAd) {
            // When adView is null, nothing in the row is changed.
            if (ad.adView != null) {
                // A view can have only one parent, so the ad view is first detached from any row
                // that showed it before, because addView would otherwise throw.
                ad.adView.removeFromParent()
                val v = itemView as ViewGroup
                // Clears whatever the recycled row held before the ad view is added.
                v.removeAllViews()
                v.addView(ad.adView)
                // render is called only after the view is attached to the row.
                ad.render()
            }
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
