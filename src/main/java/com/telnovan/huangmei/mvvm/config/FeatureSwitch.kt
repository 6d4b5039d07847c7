/*
 * Plain holder whose defaults leave every flag false, every string empty and every number zero
 * when the JSON lacks the key.
 */
package com.telnovan.huangmei.mvvm.config

/**
 * Feature switches, parsed by Gson from OnlineConfig.fs.
 */
class FeatureSwitch {
    var shouldShowFaceAi = false
    var shouldShowArtistFlower = false
    var xmlySwitch = ""
    var xmlyTrackSwitch = ""
    var xmlySearchSwitch = ""
    var updateWebUrl = ""
    var adGapTimeSecond = 0
    var dataVersionArtist = 0
    var shouldShowSplashAd = false
    var shouldShowVideos = 0
    var shouldSearchNews = false
    var shouldGatherSInfo = false
}
