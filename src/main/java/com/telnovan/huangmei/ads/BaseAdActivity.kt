package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.telnovan.huangmei.ads.AdUtil.Companion.canShowAds

open class BaseAdActivity : BaseGromoreActivity() {

    override fun loadInterstitial(force: Boolean) {
        if (!canShowAds()) return
        super.loadInterstitial(force)
    }

    /**
     * This calls the parent directly with force set to true, so it skips the canShowAds check in
     * loadInterstitial above.
     */
    open fun loadInterstitialAd() {
        super.loadInterstitial(true)
    }

    override fun loadBanner() {
        if (!canShowAds()) return
        super.loadBanner()
    }



    open fun setAdContainer(container: ViewGroup?) {

    }
}
