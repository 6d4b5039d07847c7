/*
 * Gets an ArtistPicker's outcome: a picked row with its artist, or a cancel.
 */
package com.telnovan.huangmei.views.sib

import com.telnovan.huangmei.mvvm.artist.Artist

interface ArtistOnPickListener {
    fun onPick(position: Int, artist: Artist?)

    fun onCancel()
}
