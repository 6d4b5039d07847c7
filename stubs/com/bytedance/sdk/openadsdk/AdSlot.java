// Stand-in for Pangle/GroMore's AdSlot and its (obfuscated) Builder; the stand-in SDK reads none of it.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public static class Builder {
        public Builder g(String codeId) { return this; }
        public Builder o(int orientation) { return this; }
        public Builder n(MediationAdSlot mediationAdSlot) { return this; }
        public Builder k(int width, int height) { return this; }
        public Builder b(int count) { return this; }
        public AdSlot a() { return new AdSlot(); }
    }
}
