/*
 * Loads a full-screen video for the default interstitial slot and shows it from the cached
 * callback itself, so calling loadAd alone leads to a show. A null or not-ready ad is dropped with
 * no show and no stored time. The other load callbacks do nothing.
 */
package com.telnovan.huangmei.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.SysUtil

/**
 * Loads the default interstitial and shows it once ready; the show time is stored as "adTime",
 * which CsjBaseActivity checks before the next one.
 */
class CsjInterstitialManager(private val activity: Activity) {
    private var fullScreenAd: TTFullScreenVideoAd? = null

    fun loadAd() {
        val slot = AdSlot.Builder().setCodeId(AdUtil.getDefaultInterstitial()).setOrientation(1).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                if (ad == null || !ad.mediationManager.isReady) return
                fullScreenAd = ad
                ad.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener(ad))
                ad.showFullScreenVideoAd(activity)
                // Stored after showFullScreenVideoAd returns, in milliseconds since the epoch.
                SharedPreferencesUtil.putLong("adTime", System.currentTimeMillis())
            }

            override fun onFullScreenVideoCached() {
            }

            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            }

            override fun onError(code: Int, msg: String?) {
                SysUtil.log("interstitial error: $code, $msg")
            }
        })
    }

    fun destroy() {
        // Only drops the reference; FullScreenInteractionListener releases the ad when it closes.
        fullScreenAd = null
    }
}
