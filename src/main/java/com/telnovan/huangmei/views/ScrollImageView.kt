package com.telnovan.huangmei.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A background image that keeps panning slowly back and forth over the offset given to
 * startScroll.
 */
class ScrollImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var animator: ValueAnimator? = null

    /**
     * Pans from no offset to (x, y) px in 20 s, then back, without end.
     */
    fun startScroll(x: Int, y: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 20000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val f = it.animatedValue as Float
                scrollTo((x * f).toInt(), (y * f).toInt())
            }
            start()
        }
    }

    /**
     * Starts the last pan again from no offset.
     */
    fun restartScroll() {
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
