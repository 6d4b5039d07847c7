package com.telnovan.huangmei.views.cardSlider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.organization.Organization

/**
 * The cards of a card slider: count cards, each the cover of an organization (going round the
 * list), with listener on the card itself.
 */
class SliderAdapter(private val items: ArrayList<Organization>, private val count: Int,
                    private val listener: View.OnClickListener) : RecyclerView.Adapter<SliderAdapter.SliderCard>() {

    class SliderCard(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SliderCard {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slider_card, parent, false)
        view.setOnClickListener(listener)
        return SliderCard(view)
    }

    override fun onBindViewHolder(holder: SliderCard, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_slider_card).loadImage(items[position % items.size].cover)
    }

    override fun getItemCount() = count
}
