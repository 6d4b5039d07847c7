package com.telnovan.huangmei.mvvm.config

import cn.bmob.v3.BmobObject

/**
 * Settings the app reads online. The row in use is the live one (status 0, not deleted) with the
 * highest sortOrder. fs holds the FeatureSwitch JSON, artFestivalInfo the ArtFestivalInfo JSON.
 */
class OnlineConfig : BmobObject() {
    var sortOrder = 0
    var status = 0
    var isDeleted = false
    var facemergeModelTags = ""
    var videoTypeTags = ""
    var artFestivalInfo = ""
    var splashImageUrl = ""
    var splashDuration = 0
    var splashImageStartTime = ""
    var splashImageEndTime = ""
    var splashTargetUrl = ""
    var splashTargetParam = ""
    var latestAppVersion = 0
    var reviewingAppVersion = 0
    var newVersionInfo = ""
    var homePopKey = ""
    var homePopImageUrl = ""
    var homePopTargetUrl = ""
    var homePopTargetParam = ""
    var homeKeyword = ""
    var homeSearchKeyword = ""
    var homeIcons = ""
    var jdNewsKey = ""
    var sfLevel = 0
    var showMps = ""
    var userAgreement = ""
    var adThreshold = 0
    var fs = ""
}
