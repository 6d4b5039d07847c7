package com.telnovan.huangmei.mvvm.xmly.holder

/**
 * The Ximalaya SDK's album and track, under the names the screens use.
 */
typealias Album = com.ximalaya.ting.android.opensdk.model.album.Album
typealias Track = com.ximalaya.ting.android.opensdk.model.track.Track
