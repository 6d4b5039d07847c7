/*
 * Loads and shows a rewarded video ad for activities that grant an in-app reward. loadRewardAd
 * requests an ad with the shared rewardSlot; once the ad is cached, it is kept in rewardVideoAd
 * and onRewardAdReady marks the state READY. showRewardAd then attaches a listener and shows the
 * stored ad, and a verified reward reaches onRewardGiven, which moves the state to GIVEN.
 * Subclasses can override the open hooks to react to readiness and reward.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.telnovan.huangmei.ads.AdUtil.Companion.canShowAds
import com.telnovan.huangmei.utils.SysUtil

open class BaseAwardAdActivity : BaseAdFrameActivity() {
    private val adNative = TTAdSdk.getAdManager().createAdNative(this)
    private var rewardVideoAd: TTRewardVideoAd? = null

    /**
     * Built once per activity; the mediation extra objects attach a custom-data string keyed by
     * each network's name.
     */
    val rewardSlot = AdSlot.Builder()
        .setCodeId(AdUtil.getRewardSlot())
        .setOrientation(1)
        .setMediationAdSlot(
            MediationAdSlot.Builder()
                .setExtraObject("pangle", "pangleRewardCustomData")
                .setExtraObject("gdt", "gdtRewardCustomData")
                .setExtraObject("baidu", "baiduRewardCustomData")
                .build()
        )
        .build()

    fun loadRewardAd() {
        // While canShowAds is false nothing is requested, so rewardVideoAd keeps its previous
        // value and no ready callback fires.
        if (!canShowAds()) return
        adNative.loadRewardVideoAd(rewardSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onRewardVideoCached() {
            }

            override fun onError(code: Int, msg: String) {

            }

            // The ad is stored as soon as it loads, but readiness is only signalled from the
            // cached callback that carries the ad.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                setRewardVideoAd(ad)
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                setRewardVideoAd(ad)
                onRewardAdReady()
            }
        })
    }

    open fun onRewardAdReady() {
        updateRewardAdState(RewardAdState.READY)
        SysUtil.log("奖励广告已准备就绪")
    }

    /**
     * 发奖励
     */
    open fun onRewardGiven() {
        SysUtil.log("奖励发放成功")
        updateRewardAdState(RewardAdState.GIVEN)
    }

    fun setRewardVideoAd(ad: TTRewardVideoAd?) {
        rewardVideoAd = ad
    }

    open fun onRewardAdHidden() {

    }

    /**
     * Does nothing when no ad has been stored; the listener is set before showing so the reward
     * callback is in place when playback starts.
     */
    open fun showRewardAd() {
        rewardVideoAd?.setRewardAdInteractionListener(object :
            TTRewardVideoAd.RewardAdInteractionListener {

            override fun onAdShow() {
            }

            override fun onAdVideoBarClick() {
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            override fun onRewardArrived(rewardVerify: Boolean, rewardAmount: Int, rewardId: Bundle?) {
                if (rewardVerify) {
                    onRewardGiven()
                } else {
                    SysUtil.log("发送奖励失败")
                }
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
            }

            override fun onSkippedVideo() {
            }

            override fun onAdClose() {
            }
        })
        rewardVideoAd?.showRewardVideoAd(this)
    }

    /**
     * Left empty, so interstitial requests from this activity do nothing.
     */
    override fun loadInterstitial(force: Boolean) {
    }
}
