// Stand-in for Pangle/GroMore's TTAdNative: serves no ad; each load reports an error on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class TTAdNative {
    private static final int NO_AD = 20001;
    private static final String NO_AD_MSG = "no ad";

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /**
     * Each load ignores its slot and, for splash, its timeout. It fetches nothing and posts an
     * error to the main looper, so no load or cached callback is ever called.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }

    public void loadFeedAd(AdSlot slot, FeedAdListener l) { post(() -> l.onError(NO_AD, NO_AD_MSG)); }

    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        post(() -> l.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoCached();
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
