/*
 * Loads a splash ad for the backup slot, sized to the full screen, and shows it in the container
 * bound through BaseAdFrameActivity. Every outcome ends in skipToHome: a load or render failure, a
 * missing container, or the ad's close. The default skipToHome only finishes the screen, so
 * subclasses override it to go on. bindAdContainer must run before the render callback, or the
 * screen moves on without showing the ad.
 */
package com.telnovan.huangmei.ads

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.telnovan.huangmei.utils.SysUtil

/**
 * Shows a splash ad in the bound container and calls skipToHome when it closes or fails.
 */
open class GromoreSplashActivity : BaseAdFrameActivity() {

    open fun skipToHome() {
        finish()
    }

    fun showSplashAd() {
        val metrics = resources.displayMetrics
        val slot = AdSlot.Builder()
            .setCodeId(AdUtil.getBackupSlot())
            .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
            .build()
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadFail(error: CSJAdError) {
                SysUtil.log("splash error: ${error.code}, ${error.msg}")
                skipToHome()
            }

            override fun onSplashRenderSuccess(ad: CSJSplashAd) {
                val container = adContainer() ?: return skipToHome()
                ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                    override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                        skipToHome()
                    }
                })
                ad.showSplashView(container)
            }

            override fun onSplashRenderFail(ad: CSJSplashAd, error: CSJAdError) {
                SysUtil.log("splash render error: ${error.code}, ${error.msg}")
                skipToHome()
            }
        }, 3500)
    }
}
