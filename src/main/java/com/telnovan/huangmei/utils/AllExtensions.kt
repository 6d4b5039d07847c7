/*
 * Counts an album's tracks, returning 0 when its track list is null.
 */
package com.telnovan.huangmei.utils

import com.ximalaya.ting.android.opensdk.model.album.Album

class AllExtensions {
    fun Album.getTracksCount(): Int = tracks?.size ?: 0
}
