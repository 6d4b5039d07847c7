/*
 * Provides static colour helpers for Java and Kotlin callers. One picks black or white for
 * contrast against a given colour. The other two configure a SwipeRefreshLayout spinner: one with
 * the five logo colours and a custom offset, the other with two given colours.
 */
package com.telnovan.huangmei.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.R

class DesignUtil {
    companion object {
        @JvmStatic
        fun getContrastColor(color: Int): Int {
            // perceived luminance of the color
            val y = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114
            // Black is chosen when the luminance exceeds half of 255. White (255) therefore gives
            // black, while pure red (about 76) gives white.
            return if (1 - y / 255 < 0.5) Color.BLACK else Color.WHITE
        }

        @JvmStatic
        fun setupSwipeRefresh(swipe: SwipeRefreshLayout, start: Int = 100, end: Int = 200) {
            swipe.setColorSchemeColors(
                ContextCompat.getColor(swipe.context, R.color.logo_green),
                ContextCompat.getColor(
                    swipe.context,
                    R.color.logo_purple
                ),
                ContextCompat.getColor(
                    swipe.context,
                    R.color.logo_blue
                ),
                ContextCompat.getColor(
                    swipe.context,
                    R.color.logo_red
                ),
                ContextCompat.getColor(
                    swipe.context,
                    R.color.logo_yellow
                )
            )
            // Moves the spinner from start to end pixels with scaling on; the defaults 100 and 200
            // apply when callers pass none.
            swipe.setProgressViewOffset(true, start, end)
        }

        @JvmStatic
        fun setSchemeColors(swipe: SwipeRefreshLayout, init: Int, refresh: Int) {
            swipe.setColorSchemeColors(init, refresh)
        }
    }
}
