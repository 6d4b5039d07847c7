/*
 * Binds each HmShow to an item view. The title is prefixed with its time in brackets, the city row
 * appears only for a non-blank city, and the poster image is sized from a width that can be set.
 */
package com.telnovan.huangmei.views

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.views.gvp.GVPAdapter

class GvpAdapter(layoutId: Int, dataList: List<HmShow>): GVPAdapter<HmShow>(layoutId, dataList) {

    private var imageWidth = 500

    public override fun bind(item: View, position: Int, data: HmShow) {
        item.findViewById<TextView>(R.id.tv_gvp_title).text = "[${data.time}]${data.title}"
        if (data.city.isNotBlank()){
            item.findViewById<LinearLayout>(R.id.ll_gvp_city).visibility = View.VISIBLE
            item.findViewById<TextView>(R.id.tv_gvp_city).text = data.city
        }else{
            item.findViewById<LinearLayout>(R.id.ll_gvp_city).visibility = View.GONE
        }
        val imageView = item.findViewById<ImageView>(R.id.iv_gvp_img)
        imageView?.run {
            layoutParams.width = imageWidth
            // The height keeps a 1:1.34 ratio and is truncated to an int, so the default width of
            // 500 gives 670.
            layoutParams.height = (imageWidth * 1.34).toInt()
            loadImage(data.avatar)
        }

    }

    /**
     * The width is read at bind time, so a new value applies only to items bound after this call.
     */
    fun setImageWidth(width: Int) {
        this.imageWidth = width
    }
}
