package com.telnovan.huangmei.utils

/**
 * 应用全局设置。
 */
object GlobalSettings {

    /**
     * 应用对应的平台下载商店链接地址。
     */
    @JvmField
    val appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnovan.huangmei"

    /**
     * 应用主页地址。
     */
    const val WEB_PAGE_URL = "http://www.opera.example"
}
