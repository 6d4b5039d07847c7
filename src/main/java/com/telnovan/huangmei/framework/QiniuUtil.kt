package com.telnovan.huangmei.framework

import com.telnovan.huangmei.utils.FileUtils

object QiniuUtil {
    /**
     * A stored Qiniu key becomes its address in the image bucket; full addresses pass unchanged.
     */
    @JvmStatic
    fun getImageUrl(url: String?): String? =
        if (url.isNullOrEmpty() || url.contains("://")) url
        else "http://" + FileUtils.bucketToFolder("huangmeixi-image") + ".media.example/" + url
}
