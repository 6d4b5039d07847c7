/*
 * Provides small, stateless extensions on views and Context. They cover a delayed fade that ends
 * in GONE, incrementing a numeric TextView, detaching a view from its parent, reading the screen
 * width, showing or hiding a group by its text, and reading trimmed EditText input.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.EditText
import android.widget.TextView

fun View.fadeOutAndHide() {
    val anim: Animation = AlphaAnimation(1.0f, 0.0f).apply {
        interpolator = AccelerateInterpolator()
        // The fade waits one second and then runs for one second, so the view disappears about two
        // seconds after the call. Visibility changes only in onAnimationEnd.
        startOffset = 1000
        duration = 1000
    }
    val animationSet = AnimationSet(false).apply {
        addAnimation(anim)
    }
    anim.run {
        setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
    }

    startAnimation(animationSet)
}

fun TextView.incrementTextNumber() {
    try {
        // Text that does not parse, such as "" or "12a", throws NumberFormatException, which is
        // caught, so the text stays unchanged.
        val count = text.toString().toInt()
        text = (count + 1).toString()
    } catch (e: NumberFormatException) {

    }
}

fun View?.removeFromParent(): Unit? {
    // Returns null when the receiver is null or its parent is not a ViewGroup, and Unit after a
    // removal.
    return (this?.parent as? ViewGroup)?.removeView(this)
}


fun Context.getScreenWidth() = this.resources.displayMetrics.widthPixels

/**
 * textView为null时，取子View中的第一个TextView；string为空白时隐藏ViewGroup,否则显示并settext
 * @receiver ViewGroup
 * @param textView TextView?
 * @param string String
 */
fun ViewGroup.setGroupText(string: String, textView:TextView? = null) {

    var tv = textView
    if (tv == null) {
        // Only direct children are searched. If none is a TextView, visibility still changes but
        // no text is set.
        for (i in 0 until childCount) {
            if (getChildAt(i) is TextView) {
                tv = (getChildAt(i) as TextView)
                break
            }
        }
    }
    if (string.isNotBlank()) {
        visibility = View.VISIBLE
        tv?.text = string
    } else {
        visibility = View.GONE
    }

}

fun EditText.getTrimmedText() = text.toString().trim()
