package com.telnovan.huangmei.framework

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.load(url: String?) {
    Glide.with(this).load(url).into(this)
}

/**
 * Loads url, or the drawable ic when there is no url; default, when set, shows while loading and
 * on failure.
 */
fun ImageView.loadImage(url: String? = null, ic: Int = 0, default: Int = 0) {
    val request = if (url.isNullOrEmpty() && ic != 0) Glide.with(this).load(ic) else Glide.with(this).load(url)
    (if (default != 0) request.placeholder(default).error(default) else request).into(this)
}

fun loadImage(iv: ImageView, url: String?) {
    iv.loadImage(url)
}
