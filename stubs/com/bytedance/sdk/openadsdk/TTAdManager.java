// Stand-in for Pangle/GroMore's TTAdManager: hands out loaders that serve no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) { return new TTAdNative(); }
}
