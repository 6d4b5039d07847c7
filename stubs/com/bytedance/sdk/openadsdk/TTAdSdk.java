// Stand-in for Pangle/GroMore's TTAdSdk: init does nothing, start reports failure.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() { return MANAGER; }

    public static void init(Context context, TTAdConfig config) { }

    /**
     * Calls fail at once, within this call, and never success, unlike the SDK's start.
     */
    public static void start(Callback callback) { callback.fail(4000, "ad sdk not available"); }

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }
}
