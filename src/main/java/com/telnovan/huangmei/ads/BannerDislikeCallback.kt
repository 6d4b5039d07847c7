package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike

/**
 * Removes the banner from its container once the user picks a "not interested" reason.
 */
class BannerDislikeCallback(private val container: ViewGroup?) : TTAdDislike.DislikeInteractionCallback {
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        container?.removeAllViews()
    }
}
