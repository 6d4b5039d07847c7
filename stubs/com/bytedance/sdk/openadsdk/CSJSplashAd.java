// Stand-in for Pangle's CSJSplashAd; the stand-in SDK never makes one.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public interface CSJSplashAd {
    void showSplashView(ViewGroup container);
    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
