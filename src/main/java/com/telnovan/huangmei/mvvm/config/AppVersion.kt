package com.telnovan.huangmei.mvvm.config

import cn.bmob.v3.BmobObject

/**
 * A released app version. Rows with status above 0 are offered; forceBelowCode 0 never forces.
 * urls maps each channel to its package URL ("portal" for any other channel).
 */
class AppVersion : BmobObject() {
    var versionCode = 0
    var versionName = ""
    var versionDesc = ""
    var forceBelowCode = 0
    var status = 0
    var urls = HashMap<String, String>()
}
