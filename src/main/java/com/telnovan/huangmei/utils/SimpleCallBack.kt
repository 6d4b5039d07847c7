package com.telnovan.huangmei.utils

/**
 * A result of any kind; a Boolean tells success.
 */
interface SimpleCallBack {
    fun onResult(obj: Any?)
}
