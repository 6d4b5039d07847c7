// Stand-in for Pangle/GroMore's TTCustomController (privacy switches; i under its obfuscated name as called).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public abstract class TTCustomController {
    public boolean i() { return true; }
    public MediationPrivacyConfig getMediationPrivacyConfig() { return null; }
}
