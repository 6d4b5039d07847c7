package com.telnovan.huangmei.mvvm.xmly

/**
 * The album a track belongs to, as the track JSON gives it.
 */
data class SubordinatedAlbum(var id: Int?, var album_title: String?)
