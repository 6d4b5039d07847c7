// Stand-in for GroMore's MediationPrivacyConfig (obfuscated name as called).
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig {
    public boolean c() { return false; }
}
