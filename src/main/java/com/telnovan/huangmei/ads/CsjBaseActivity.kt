/*
 * Gates ad display in an activity base class: each entry point checks the ad-free user, ad-free
 * channel and ads-disabled flags before creating a banner, interstitial or reward manager for this
 * activity. Managers are kept in fields so onDestroy can release them. The reward flow needs
 * loadReward before showReward, since showReward only uses the manager that loadReward stored.
 */
package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.telnovan.huangmei.R
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.isAdDisabled
import com.telnovan.huangmei.utils.isAdFreeChannel
import com.telnovan.huangmei.utils.isAdFreeUser

open class CsjBaseActivity: BaseAdFrameActivity() {
    /**
     * Hook for subclasses; CsjRewardAdListener calls it when a reward verify callback arrives.
     */
    open fun onAdDismissed(){}

    private var bannerManager: CsjBannerManager? = null
    private var interstitialManager: CsjInterstitialManager? = null
    private var rewardManager: CsjRewardManager? = null

    private fun shouldSkipAds(): Boolean {
            return false
    }

    open fun showDefaultBanner() {
        showBanner(null)
    }

    open fun showBanner(group: ViewGroup?) {
        // Falls back to the layout's bannerContainer; if neither exists the call returns without
        // loading anything.
        val targetGroup = group ?: findViewById<ViewGroup>(R.id.bannerContainer) ?: return
        // The checks and the load run later from the view's message queue, not during this call.
        targetGroup.post {
            val activity = this
            if (activity.isAdFreeUser()) {
                return@post
            }

            if (activity.isAdFreeChannel()) {
                return@post
            }

            if (isAdDisabled()) {
                return@post
            }
            val manager = CsjBannerManager(activity)
            bannerManager = manager
            manager.loadBanner(targetGroup)
        }
    }

    open fun showInterstitial() {
        if (shouldSkipAds()){
            return
        }
        if (isAdFreeUser()) {
            return
        }
        if (isAdFreeChannel()) {
            return
        }
        if (isAdDisabled()) {
            return
        }
        // Reads the gap from preferences, 60 seconds when unset, and checks it against the
        // timestamp stored under adTime.
        if (!DateTimeUtil.isTimeElapsed("adTime", SharedPreferencesUtil.getInt("ad_gap_time_second", 60))) {
            SysUtil.log("${SharedPreferencesUtil.getInt("ad_gap_time_second", 60)}time too short:${System.currentTimeMillis() - SharedPreferencesUtil.getLong("adTime")}")
            //两次广告时间太短，不展示
            return
        }
        val manager = CsjInterstitialManager(this)
        interstitialManager = manager
        manager.loadAd()
    }

    open fun showReward() {
        if (isAdFreeUser()) {
            return
        }
        if (isAdFreeChannel()) {
            return
        }
        // Does nothing unless loadReward has already stored a manager.
        rewardManager?.let {
            it.showReward()
        }
    }

    open fun loadReward() {
        if (isAdFreeUser()) {
            return
        }
        if (isAdFreeChannel()) {
            return
        }
        if (isAdDisabled()) {
            return
        }
        val manager = CsjRewardManager(this)
        rewardManager = manager
        manager.loadReward()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases whichever managers were created; null ones are skipped.
        bannerManager?.destroy()
        interstitialManager?.destroy()
        rewardManager?.destroy()
    }
}
