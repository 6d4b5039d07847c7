// Stand-in for Pangle/GroMore's TTAdDislike (the "not interested" callback).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
