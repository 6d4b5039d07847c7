/*
 * Requests one express banner for the default banner slot and, once it loads, puts its view into
 * the group in place of whatever the group held. The ad is kept in bannerAd so destroy can release
 * it when the screen ends.
 */
package com.telnovan.huangmei.ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.telnovan.huangmei.utils.SysUtil

/**
 * Loads one default banner into a container and destroys it with the screen.
 */
class CsjBannerManager(private val activity: Activity) {
    private var bannerAd: TTNativeExpressAd? = null

    fun loadBanner(group: ViewGroup) {
        val slot = AdSlot.Builder().setCodeId(AdUtil.getDefaultBanner()).setImageAcceptedSize(1080, 169).build()
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                // Only the first ad is used; a null or empty list, or an ad without a view, leaves
                // the group untouched.
                val ad = ads?.firstOrNull() ?: return
                bannerAd = ad
                ad.setExpressInteractionListener(BannerExpressInteractionListener(ad))
                ad.setDislikeCallback(activity, BannerDislikeCallback(group))
                val view = ad.expressAdView ?: return
                group.removeAllViews()
                group.addView(view)
            }

            override fun onError(code: Int, msg: String?) {
                SysUtil.log("banner error: $code, $msg")
            }
        })
    }

    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
