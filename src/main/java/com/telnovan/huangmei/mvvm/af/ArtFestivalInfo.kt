/*
 * Holds the festival settings that ArtFestivalActivity parses with Gson. Each initializer is the
 * value used when the stored JSON lacks that field or is absent.
 */
package com.telnovan.huangmei.mvvm.af

class ArtFestivalInfo {
    var startDate = ""
    var endDate = ""

    /**
     * 如果想要根据时间展示倒计时，就不要用这个变量了
     * 这个只是方便测试
     */
    var stringForDemo = ""

    var showCountDown = false

    var showPartnerInfo = false

    var partnerLinkUrl = ""

    var partnerDesc = ""

    var entranceImgUrl = ""

    /**
     * Multiplied by screen width to give the header banner's height in pixels.
     */
    var bannerRatio = 1f

    override fun toString(): String {
        return "ArtFestivalInfo(startDate='$startDate', endDate='$endDate', showCountDown=$showCountDown, showPartnerInfo=$showPartnerInfo, partnerLinkUrl='$partnerLinkUrl', partnerDesc='$partnerDesc', entranceImgUrl='$entranceImgUrl', bannerRatio=$bannerRatio, stringForDemo='$stringForDemo')"
    }

}
