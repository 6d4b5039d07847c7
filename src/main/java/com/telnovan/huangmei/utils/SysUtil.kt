package com.telnovan.huangmei.utils

import android.content.Context
import android.util.Log

object SysUtil {

    @JvmStatic
    fun log(msg: Any?) {
        Log.d("SysUtil", msg.toString())
    }

    @JvmStatic
    fun logTime(ms: Long) = log("${ms}ms")

    /**
     * True until the user has agreed to the privacy terms in PrivacyDialogActivity.
     */
    @JvmStatic
    fun needsPrivacy(ctx: Context) = !SharedPreferencesUtil.getBoolean("privacy_agreed")

    @JvmStatic
    fun onPrivacyAgreed() = SharedPreferencesUtil.putBoolean("privacy_agreed", true)

    @JvmStatic
    fun showMessage(msg: String) = showToast(msg)
}
