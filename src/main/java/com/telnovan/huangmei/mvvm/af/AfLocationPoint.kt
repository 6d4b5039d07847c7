package com.telnovan.huangmei.mvvm.af

/**
 * A point marked on the map, parsed by Gson.
 */
class AfLocationPoint(var lat: Double = 0.0, var lon: Double = 0.0, var title: String = "")
