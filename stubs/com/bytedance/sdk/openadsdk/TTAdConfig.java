// Stand-in for Pangle/GroMore's TTAdConfig and its (obfuscated) Builder; the stand-in SDK reads none of it.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder a(String appId) { return this; }
        public Builder b(String appName) { return this; }
        public Builder h(boolean b) { return this; }
        public Builder e(boolean b) { return this; }
        public Builder g(int i) { return this; }
        public Builder f(boolean b) { return this; }
        public Builder d(TTCustomController controller) { return this; }
        public TTAdConfig c() { return new TTAdConfig(); }
    }
}
