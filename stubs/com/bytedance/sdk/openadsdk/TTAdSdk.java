// Stand-in for Pangle/GroMore's TTAdSdk (obfuscated names as called): init does nothing, start reports failure.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager a() { return MANAGER; }

    public static void b(Context context, TTAdConfig config) { }

    public static void f(Callback callback) { callback.a(4000, "ad sdk not available"); }

    public interface Callback {
        void a(int code, String msg);
        void success();
    }
}
