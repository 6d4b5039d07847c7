// Stand-in for Pangle/GroMore's TTFullScreenVideoAd (interstitial); the stand-in SDK never makes one.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    MediationFullScreenManager getMediationManager();
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
    void showFullScreenVideoAd(Activity activity);

    interface MediationFullScreenManager {
        boolean isReady();
        void destroy();
    }

    /**
     * Lacks the SDK listener's bar-click, video-complete and skipped callbacks.
     */
    interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdClose();
    }
}
