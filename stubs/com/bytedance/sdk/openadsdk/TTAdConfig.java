// Stand-in for Pangle/GroMore's TTAdConfig and its Builder (the switches h, e, g, f under their obfuscated names as called); the stand-in SDK reads none of it.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder h(boolean b) { return this; }
        public Builder e(boolean b) { return this; }
        public Builder g(int i) { return this; }
        public Builder f(boolean b) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
