// Stand-in for Pangle/GroMore's TTNativeExpressAd (express banner); the stand-in SDK never makes one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
    View getExpressAdView();
    void destroy();

    interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
    }
}
