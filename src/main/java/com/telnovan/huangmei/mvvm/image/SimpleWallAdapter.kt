/*
 * Binds each entry of images to a cell that is a single ImageView. An HmPic gives its url, any
 * other value gives its toString, and null gives no url. Tapping a cell opens DisplayImageActivity
 * with that url, the HmPic's description when there is one, and the tapped view.
 */
package com.telnovan.huangmei.mvvm.image

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.ui.DisplayImageActivity

/**
 * A grid of pictures given as urls or HmPic; a tap shows one full screen.
 */
class SimpleWallAdapter(private val ctx: BaseActivity, private val images: ArrayList<Any?>) :
    RecyclerView.Adapter<SimpleWallAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_simple_wall, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = images[position]
        val url = if (item is HmPic) item.url else item?.toString()
        holder.image.loadImage(url)
        holder.image.setOnClickListener {
            DisplayImageActivity.intoActivity(ctx, url, (item as? HmPic)?.description, it)
        }
    }

    override fun getItemCount() = images.size
}
