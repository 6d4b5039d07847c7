/*
 * Shows a list of HmVideo rows in the item_res layout, with cover, title and play count.
 */
package com.telnovan.huangmei.mvvm.video

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.loadImage

/**
 * Rows of videos: cover, title and play count.
 */
class VideoAdapter(videos: List<HmVideo>) : BaseQuickAdapter<HmVideo, BaseViewHolder>(R.layout.item_res, videos) {
    /**
     * The play-count line comes from generatePlayedCountText, so 12345 plays reads as "1.2万次播放".
     */
    override fun convert(helper: BaseViewHolder, item: HmVideo) {
        helper.getView<ImageView>(R.id.iv_res_cover).loadImage(item.coverImage)
        helper.setText(R.id.tv_res_title, item.title).setText(R.id.tv_res_info, item.generatePlayedCountText())
    }
}
