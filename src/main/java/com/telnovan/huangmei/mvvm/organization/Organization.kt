package com.telnovan.huangmei.mvvm.organization

import cn.bmob.v3.BmobObject
import java.io.Serializable

/**
 * A theatre or troupe. keyword is what its news is searched by; cover is a picture described by
 * coverDesc.
 */
class Organization : BmobObject() {
    var name = ""
    var city: String? = null
    var address: String? = null
    var desc: String? = null
    var keyword = ""
    var cover: String? = null
    var coverDesc: String? = null
    var mapInfo: MapInfo? = null
    var weatherInfo: WeatherInfo? = null
    var sort = 0
    var isDeleted = false
}

/**
 * Where the organization lies on the square map imageUrl, in percent; y counts from the bottom.
 */
class MapInfo(var imageUrl: String? = null, var x: Int = 0, var y: Int = 0) : Serializable

/**
 * The weather now at the organization's city (HeWeather "now"), refreshed at refreshTime (ms).
 */
class WeatherInfo(
    var cond_txt: String? = null,
    var tmp: String? = null,
    var refreshTime: Long? = null
) : Serializable
