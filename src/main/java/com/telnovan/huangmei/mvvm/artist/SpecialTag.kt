package com.telnovan.huangmei.mvvm.artist

/**
 * A special-honour filter of the artist list, with its icon.
 */
class SpecialTag(var name: String, var icon: Int)
