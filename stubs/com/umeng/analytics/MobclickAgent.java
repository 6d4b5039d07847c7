// Stand-in for Umeng analytics' MobclickAgent: records and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) { }

    public static void onEvent(Context context, String eventId, String label) { }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) { }

    public static void onKillProcess(Context context) { }

    /**
     * Ignores the flag; Umeng toggles its crash capture.
     */
    public static void setCatchUncaughtExceptions(boolean enable) { }
}
