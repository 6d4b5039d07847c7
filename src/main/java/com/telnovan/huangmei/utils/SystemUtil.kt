package com.telnovan.huangmei.utils

object SystemUtil {

    /**
     * Arrays are written out element by element; anything else with toString.
     */
    @JvmStatic
    fun objectToString(obj: Any?): String =
        if (obj != null && ArrayUtil.isArray(obj)) ArrayUtil.traverseArray(obj) else obj.toString()
}
