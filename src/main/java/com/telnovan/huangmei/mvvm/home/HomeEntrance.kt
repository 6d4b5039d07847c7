package com.telnovan.huangmei.mvvm.home

/**
 * A home entrance icon: icName is an image URL ("http…") or a drawable name, ic its drawable id (0
 * for none).
 */
class HomeEntrance(var ic: Int = 0, var icName: String = "", var title: String = "")
