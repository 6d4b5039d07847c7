// Stand-in for Alibaba's feedback SDK: there is no feedback service; opening fails, nothing is unread.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import java.util.concurrent.Callable;

public class FeedbackAPI {
    public static void init(Application app, String appKey, String appSecret) { }

    public static void openFeedbackActivity(Callable success, Callable fail) {
        try {
            if (fail != null) fail.call();
        } catch (Exception ignored) {
        }
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) { callback.onSuccess(0); }
}
