// Stand-in for Xiaomi push's MiPushClient: there is no push service, so nothing registers or arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) { }

    public static void unregisterPush(Context context) { }

    public static void resumePush(Context context, String category) { }

    public static void pausePush(Context context, String category) { }
}
