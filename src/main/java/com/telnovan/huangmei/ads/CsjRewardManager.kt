/*
 * Loads a reward video for the reward slot and keeps it until showReward is called. Both the load
 * callback and the cached callback store the ad, and the later call replaces the earlier. Each
 * show attaches a new CsjRewardAdListener bound to this manager.
 */
package com.telnovan.huangmei.ads

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.telnovan.huangmei.utils.SysUtil

/**
 * Loads a reward video and shows it on request; CsjRewardAdListener reports back to the activity.
 */
class CsjRewardManager(val activity: CsjBaseActivity) {
    /**
     * When true, CsjRewardAdListener skips the normal (type 0) reward.
     */
    val skipNormalReward = false
    private var rewardAd: TTRewardVideoAd? = null

    fun loadReward() {
        val slot = AdSlot.Builder().setCodeId(AdUtil.getRewardSlot()).setOrientation(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {
                SysUtil.log("reward error: $code, $msg")
            }

            override fun onRewardVideoCached() {
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                rewardAd = ad
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                rewardAd = ad
            }
        })
    }

    /**
     * The stored ad remains after a show, so a repeated call reuses it until destroy or a new load
     * changes rewardAd.
     */
    fun showReward() {
        // With no stored ad, nothing is shown and nothing is reported.
        val ad = rewardAd ?: return
        ad.setRewardAdInteractionListener(CsjRewardAdListener(this))
        ad.showRewardVideoAd(activity)
    }

    fun destroy() {
        rewardAd = null
    }
}
