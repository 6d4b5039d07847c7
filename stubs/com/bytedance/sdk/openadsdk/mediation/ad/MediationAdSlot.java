// Stand-in for GroMore's MediationAdSlot and its (obfuscated) Builder; the stand-in SDK reads none of it.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        public Builder b(String key, Object value) { return this; }
        public Builder c(boolean muted) { return this; }
        public MediationAdSlot a() { return new MediationAdSlot(); }
    }
}
