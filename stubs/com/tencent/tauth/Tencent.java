// Stand-in for the QQ open SDK's Tencent: QQ is not available, so a share reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ not installed", null));
    }
}
