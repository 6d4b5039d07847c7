// Stand-in for GroMore's MediationAdSlot and its Builder; the stand-in SDK reads none of it.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder setExtraObject(String key, Object value) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
