package com.telnovan.huangmei.ads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.telnovan.huangmei.utils.SysUtil

/**
 * Logs an interstitial's show, and releases the ad when it closes.
 */
class FullScreenInteractionListener(private val ad: TTFullScreenVideoAd) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdShow() {
        SysUtil.log("interstitial show")
    }

    override fun onAdClose() {
        SysUtil.log("interstitial close")
        ad.mediationManager.destroy()
    }
}
