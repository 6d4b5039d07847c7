package com.telnovan.huangmei.framework

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.utils.ScreenUtils
import java.util.ArrayList

// 图片墙 - adapter基类
open class PicWallBaseAdapter(ctx: Context, data: ArrayList<HmPic>, layoutResId: Int?) : BaseQuickAdapter<HmPic, BaseViewHolder>(layoutResId!!, data) {

    var layoutParams: ViewGroup.LayoutParams? = null
    /**
     * Two columns sharing the screen minus a 10dp gap, e.g. 1080px at density 3 gives (1080 - 30)
     * / 2 = 525px.
     */
    private val itemWidth = (ScreenUtils.getScreenWidth(ctx) - ScreenUtils.getDensity(ctx) * 10) / 2

    override fun convert(baseViewHolder: BaseViewHolder, pic: HmPic) {
        baseViewHolder.getView<ImageView>(R.id.iv_wall_image)?.let { imageView ->
            layoutParams = imageView.layoutParams
            // Keeps the picture's aspect ratio: an 800x600 picture at 525px wide gets 525 * 600 /
            // 800 = 393.75, truncated to 393px. Without a width the layout's height stays.
            if (pic.width > 0) layoutParams!!.height = (itemWidth * pic.height / pic.width).toInt()
            loadImage(imageView, pic.url)
        }
    }
}
