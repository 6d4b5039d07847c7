// Stand-in for Pangle/GroMore's TTFeedAd (feed ad); the stand-in SDK never makes one.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    int getImageMode();
    MediationNativeManager getMediationManager();
    View getAdView();
    void render();
    void destroy();

    interface MediationNativeManager {
        boolean isExpress();
    }
}
