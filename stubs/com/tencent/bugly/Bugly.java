// Stand-in for Tencent Bugly: crash reporting is off, nothing is sent.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) { }
}
