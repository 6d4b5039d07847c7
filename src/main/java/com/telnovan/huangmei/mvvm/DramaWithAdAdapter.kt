/*
 * Shows Drama entries mixed with TTFeedAd express ads in one RecyclerView, picking the row type
 * from each item's runtime class. getItemViewType maps an item to a type code, onCreateViewHolder
 * inflates item_drama or item_ad_express, and onBindViewHolder fills the row, sets the click
 * listener and may call the load-more listener. No loading state is kept, so each bind of one of
 * the last five positions calls onLoadMore again.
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
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.utils.removeFromParent

class DramaWithAdAdapter(private val data: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    private var onLoadMoreListener: OnLoadMoreListener? = null

    companion object {
        private const val TYPE_DRAMA = 0
        private const val TYPE_AD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DRAMA -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_drama, parent, false)
                DramaViewHolder(view)
            }

            TYPE_AD -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_ad_express, parent, false)
                AdViewHolder(view)
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        when (holder) {
            is DramaViewHolder -> {
                // The cast matches the holder because both were chosen from the same item's type
                // in getItemViewType.
                holder.bind(item as Drama)
            }

            is AdViewHolder -> {
                holder.bindAd(item as TTFeedAd)
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The position passed to the listener is the one captured at bind time.
            onItemClickListener?.onItemClick(position)
        }

        // 检测是否滑动到倒数第5项，如果是则触发加载更多
        if (position >= itemCount - 5) {
            // With 30 items, positions 25 to 29 qualify. Scrolling among them or rebinding them
            // repeats the call, so the listener receives repeated requests and has to tolerate
            // them.
            if (onLoadMoreListener != null) {
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int {
        // Items that are neither Drama nor TTFeedAd throw here.
        return when (data[position]) {
            is Drama -> TYPE_DRAMA
            is TTFeedAd -> TYPE_AD
            else -> throw IllegalArgumentException("Unknown item type at position $position")
        }
    }

    fun loadMoreEnd() {

    }

    fun loadMoreFail() {

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        this.onLoadMoreListener = listener
    }

    class DramaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById returns null when the inflated layout lacks the id, and these nullable
         * fields let bind skip such views.
         */
        private val cover: ImageView? = itemView.findViewById(R.id.iv_cover)
        private val name: TextView? = itemView.findViewById(R.id.tv_drama_name)

        fun bind(drama: Drama) {
            cover?.let {
                loadImage(it, drama.image)
            }

            name?.text = drama.name
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindAd(ad: TTFeedAd) {
            // A view can have only one parent, so the ad view is detached from its previous row
            // before the recycled container is cleared and the ad view is added. render follows
            // the attachment.
            if (ad.adView != null) {
                ad.adView.removeFromParent()
                // The cast throws ClassCastException unless the root of item_ad_express is a
                // ViewGroup.
                val v = itemView as ViewGroup
                v.removeAllViews()
                v.addView(ad.adView)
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
