/*
 * Loads banner and full-screen interstitial ads through TTAdSdk and picks each slot ID by the
 * concrete activity type. loadBanner goes to loadBannerAd, which fetches one express banner, keeps
 * it in bannerAd and places its view in the layout's bannerContainer; onDestroy later destroys
 * that stored banner. loadInterstitial goes to loadFullScreenAd, which shows the ad from the
 * cached callback once the mediation manager reports ready. No canShowAds gate is applied here;
 * BaseAdActivity adds it in its overrides.
 */
package com.telnovan.huangmei.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.SysUtil

open class BaseGromoreActivity : BaseAdFrameActivity() {

    private var adNative = TTAdSdk.getAdManager().createAdNative(this)
    private var bannerAd: TTNativeExpressAd? = null


    override fun loadInterstitial(force: Boolean) {
        loadFullScreenAd(this)
    }

    fun buildBannerSlot(): AdSlot {
        // The checks run in order, so a subclass of a listed activity gets that activity's ID, and
        // any other activity falls back to the default banner.
        val codeId = when (this) {
            is WebActivity -> AdUtil.getWebBanner()
            is OperaActivity -> AdUtil.getOperaBanner()
            is SearchActivity -> AdUtil.getSearchBanner()
            else -> AdUtil.getDefaultBanner()
        }
        return AdSlot.Builder()
            .setCodeId(codeId).setImageAcceptedSize(1080, 169).build()
    }

    fun buildInterstitialSlot(): AdSlot {
        // HomeActivity and SearchResActivity have their own interstitial slots; every other
        // activity uses the default one.
        val codeId = when (this) {
            is HomeActivity -> AdUtil.getHomeInterstitial()
            is SearchResActivity -> AdUtil.getSearchResInterstitial()
            else -> AdUtil.getDefaultInterstitial()
        }
        return AdSlot.Builder().setCodeId(codeId).setOrientation(1)
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(false).build()
            ).build()
    }

    fun getBannerAd(): TTNativeExpressAd? {
        return bannerAd
    }

    fun loadBannerAd(act: Activity) {
        val bannerContainer = act.findViewById<ViewGroup>(R.id.bannerContainer)
        // Each call recreates the native instance for the given activity, replacing the one made
        // at construction.
        adNative = TTAdSdk.getAdManager().createAdNative(act)
        adNative.loadBannerExpressAd(
            buildBannerSlot(),
            object : TTAdNative.NativeExpressAdListener {
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    SysUtil.log("banner loaded")
                    // Only the first returned ad is used; a null or empty result leaves the stored
                    // banner and the container as they were.
                    if (ads == null || ads.isEmpty()) return

                    setBannerAd(ads[0])
                    showBannerView(act, getBannerAd(), bannerContainer)
                }

                override fun onError(code: Int, msg: String?) {
                    SysUtil.log("banner error: $code, $msg")
                }
            })
    }

    /**
     * Each call creates a new native instance. The ad is shown as soon as onFullScreenVideoCached delivers it;
     * the other callbacks only log.
     */
    fun loadFullScreenAd(act: Activity) {
        TTAdSdk.getAdManager().createAdNative(act).loadFullScreenVideoAd(
            buildInterstitialSlot(),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    SysUtil.log("interstitial cached")
                    showInterstitialFullAd(act, ad)
                }

                override fun onError(code: Int, msg: String?) {
                    SysUtil.log("interstitial error: $code, $msg")
                }

                override fun onFullScreenVideoCached() {
                    SysUtil.log("interstitial cached")
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    SysUtil.log("interstitial loaded")
                }
            }
        )
    }

    fun setBannerAd(bannerAd: TTNativeExpressAd?) {
        this.bannerAd = bannerAd
    }

    open fun loadBanner() {
        loadBannerAd(this)
    }

    fun showBannerView(act: Activity, ad: TTNativeExpressAd?, container: ViewGroup?) {
        ad?.setExpressInteractionListener(BannerExpressInteractionListener(ad))
        ad?.setDislikeCallback(act, BannerDislikeCallback(container))

        val expressView: View? = ad?.expressAdView
        // The container is cleared first so that only the newest banner view stays; if the ad has
        // no view, or the container is null, the layout is left unchanged.
        if (expressView != null) {
            container?.removeAllViews()
            container?.addView(expressView)
        }
    }

    fun showInterstitialFullAd(act: Activity, ad: TTFullScreenVideoAd?) {
        if (ad == null) return
        // An ad whose mediation manager is not ready is dropped, neither shown nor kept for later.
        if (ad.mediationManager.isReady) {
            ad.setFullScreenVideoAdInteractionListener(FullScreenInteractionListener(ad))
            ad.showFullScreenVideoAd(act)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner last stored by setBannerAd once the activity is torn down.
        getBannerAd()?.destroy()
    }
}
