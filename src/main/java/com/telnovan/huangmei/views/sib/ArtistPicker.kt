/*
 * The setters only store values and return the picker for chaining. show reads them each time it
 * builds a fresh AlertDialog.
 */
package com.telnovan.huangmei.views.sib

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.telnovan.huangmei.mvvm.artist.Artist

/**
 * A dialog listing the featured artists, then all, each under its section letter; a tap picks
 * one, closing the dialog any other way cancels.
 */
class ArtistPicker private constructor(private val ctx: Context) {
    private var animation = false
    private var artists: List<Artist> = emptyList()
    private var featured: List<Artist> = emptyList()
    private var listener: ArtistOnPickListener? = null

    fun enableAnimation(enable: Boolean) = apply { animation = enable }

    fun setArtists(list: List<Artist>) = apply { artists = list }

    fun setFeaturedArtists(list: List<Artist>) = apply { featured = list }

    fun setOnPickListener(l: ArtistOnPickListener) = apply { listener = l }

    fun show() {
        // Featured rows come first, so the dialog's which index maps straight into this list, and
        // an artist in both lists shows twice.
        val all = featured + artists
        val dialog = AlertDialog.Builder(ctx)
            .setItems(all.map { "${it.section}  ${it.name}" }.toTypedArray()) { _, which ->
                listener?.onPick(which, all[which])
            }
            .setOnCancelListener { listener?.onCancel() }
            .create()
        // The window animation is set only when it is enabled and the dialog has a window.
        if (animation) dialog.window?.setWindowAnimations(android.R.style.Animation_Dialog)
        dialog.show()
    }

    companion object {
        /**
         * The constructor is private, so pickers are made only here.
         */
        fun from(ctx: Context) = ArtistPicker(ctx)
    }
}
