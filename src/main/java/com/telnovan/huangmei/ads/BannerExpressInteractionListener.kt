package com.telnovan.huangmei.ads

import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.telnovan.huangmei.utils.SysUtil

/**
 * Logs a banner's show, and destroys the banner when it fails to render.
 */
class BannerExpressInteractionListener(private val ad: TTNativeExpressAd) :
    TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdShow(view: View?, type: Int) {
        SysUtil.log("banner show")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        SysUtil.log("banner render fail: $code, $msg")
        ad.destroy()
    }
}
