package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.telnovan.huangmei.ads.AdUtil.Companion.canShowAds

open class BaseAdActivity : BaseGromoreActivity() {

    override fun loadInterstitial(force: Boolean) {
        if (!canShowAds()) return
        super.loadInterstitial(force)
    }

    /**
     * This calls loadInterstitial above with force set to true, so the canShowAds check still
     * applies.
     */
    open fun loadInterstitialAd() {
        loadInterstitial(true)
    }

    override fun loadBanner() {
        if (!canShowAds()) return
        super.loadBanner()
    }



    open fun setAdContainer(container: ViewGroup?) {

    }
}
