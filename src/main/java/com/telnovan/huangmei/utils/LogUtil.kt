package com.telnovan.huangmei.utils

// 日志输出在此版本中为空实现
object LogUtil {

    private var prefix = ">>>>>>>>>>>>"

    @JvmStatic
    fun logVerbose(message: String?) {
    }

    @JvmStatic
    fun logVerboseWithTag(tag: String?, message: String?) {
    }

    @JvmStatic
    fun logDebug(message: String?) {
    }

    @JvmStatic
    fun logDebugWithTag(tag: String?, message: String?) {
    }

    @JvmStatic
    fun logInfo(message: String?) {
    }

    @JvmStatic
    fun logInfoWithTag(tag: String?, message: String?) {
    }

    @JvmStatic
    fun logWarn(message: String?) {
    }

    @JvmStatic
    fun logWarnWithTag(tag: String?, message: String?) {
    }
}
