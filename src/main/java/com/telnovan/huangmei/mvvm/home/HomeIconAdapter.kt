package com.telnovan.huangmei.mvvm.home

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.utils.ScreenUtils

class HomeIconAdapter(fragment: BaseFragment, icons: List<HomeEntrance>)
    : BaseQuickAdapter<HomeEntrance, BaseViewHolder>(R.layout.item_home_icons, icons) {

    var itemSize = 0
    var activity: Activity? = fragment.activity

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // 5.5 icons per screen width, minus 120 for margins
        itemSize = ((ScreenUtils.getScreenWidth(mContext) - 120) / 5.5).toInt()
        // itemSize is recomputed on every bind. A width of 1080 px gives (1080 - 120) / 5.5 = 174
        // px after truncation, which is applied to both sides, so the icon stays square.
        holder.getView<ImageView>(R.id.iv).layoutParams.width = itemSize
        holder.getView<ImageView>(R.id.iv).layoutParams.height = itemSize
    }

    override fun convert(helper: BaseViewHolder, item: HomeEntrance) {
        // An icName starting with "http" is loaded as a remote image. Otherwise ic is a resource
        // id, and 0 means no icon, so the ImageView is left untouched.
        if (item.icName.startsWith("http")) {
            helper.getView<ImageView>(R.id.iv)?.let { iv ->
                iv.loadImage(item.icName)
            }
        } else if (item.ic != 0) {
            helper.getView<ImageView>(R.id.iv)?.let { iv ->
                iv.loadImage(ic = item.ic)
            }
        }

        helper.getView<TextView>(R.id.tv)?.text = item.title

    }
}
