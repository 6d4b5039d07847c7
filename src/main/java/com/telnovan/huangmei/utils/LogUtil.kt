/*
 * Static logging facade whose every entry point, exposed to Java as a static member through
 * @JvmStatic, either has an empty body or forwards to one, so no call produces output.
 */
package com.telnovan.huangmei.utils

// 日志输出在此版本中为空实现
object LogUtil {

    private var prefix = ">>>>>>>>>>>>"

    /**
     * Set on debug channels; with the empty output it changes nothing.
     */
    @JvmField
    var isDebug = false

    /**
     * The short names map onto the leveled methods: d and log go to logDebug, i to logInfoWithTag,
     * w to logWarn, and print to logVerbose.
     */
    @JvmStatic
    fun d(message: String?) = logDebug(message)

    @JvmStatic
    fun i(tag: String?, message: String?) = logInfoWithTag(tag, message)

    @JvmStatic
    fun w(message: String?) = logWarn(message)

    /**
     * Unlike the other short names, e has its own empty body instead of forwarding.
     */
    @JvmStatic
    fun e(message: String?) {
    }

    @JvmStatic
    fun log(message: String?) = logDebug(message)

    @JvmStatic
    fun log(tag: String?, message: String?) = logDebugWithTag(tag, message)

    @JvmStatic
    fun debug(tag: String?, message: String?) = logDebugWithTag(tag, message)

    @JvmStatic
    fun print(message: String?) = logVerbose(message)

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
