package com.telnovan.huangmei.mvvm.config

import java.io.Serializable

/**
 * The splash campaign: its image is shown for duration between startTime and endTime (date
 * strings); a tap routes to splashTargetUrl with splashTargetParam.
 */
class SplashInfo : Serializable {
    var imageUrl = ""
    var duration = 0
    var startTime = ""
    var endTime = ""
    var splashTargetUrl = ""
    var splashTargetParam = ""
}
