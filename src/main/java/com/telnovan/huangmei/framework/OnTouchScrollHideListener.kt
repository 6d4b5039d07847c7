package com.telnovan.huangmei.framework

import android.view.MotionEvent
import android.view.View

/**
 * Reports each vertical finger move (negative: up) so a screen can hide or show its bars. The touch
 * is never consumed.
 */
class OnTouchScrollHideListener(private val callBack: TouchScrollCallBack) : View.OnTouchListener {

    private var lastY = Float.NaN

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            if (!lastY.isNaN()) callBack.onTouchScrolled(event.rawY - lastY)
            lastY = event.rawY
        } else {
            lastY = Float.NaN
        }
        return false
    }

    interface TouchScrollCallBack {
        fun onTouchScrolled(dy: Float)
    }
}
