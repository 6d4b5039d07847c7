/*
 * Top-level logging helpers that forward to LogUtil's tagged methods, using a default tag when
 * none is given.
 */
package com.telnovan.huangmei.utils

/**
 * Log util with log level.
 */

fun verboseLog(message: String, tag: String? = ">>>>>>>>>>>>>"){
    LogUtil.logVerboseWithTag(tag, message)
}

fun debugLog(message: String, tag: String? = ">>>>>>>>>>>>>"){
    LogUtil.logDebugWithTag(tag, message)
}

fun infoLog(message: String, tag: String? = ">>>>>>>>>>>>>"){
    LogUtil.logInfoWithTag(tag, message)
}

fun warnLog(message: String, tag: String? = ">>>>>>>>>>>>>"){
    LogUtil.logWarnWithTag(tag, message)
}

/**
 * Log level warn to print a list object.
 */
fun logList(list: List<*>?){
    // A null list logs a single placeholder line; otherwise each item is logged separately, and a
    // null item prints as the text null.
    if (list != null){
        for (item in list){
            warnLog(item.toString())
        }
    }else{
        warnLog(">>>>>>>IT'S A EMPTY LIST>>>>>>>")
    }
}
