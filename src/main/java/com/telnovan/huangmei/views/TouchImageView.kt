/*
 * Both gesture detectors get every touch and share zoom and zoomMatrix. A pinch scales the matrix
 * about the fingers' focus, a scroll moves it only while zoomed, and a double tap sets zoom back
 * to 1. show() then picks the display mode from zoom alone: 1 means fitted, and any other value
 * draws the matrix.
 */
package com.telnovan.huangmei.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * A picture that zooms with two fingers (1 to 4 times), pans while zoomed and fits again on a
 * double tap; a single tap is a click.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var zoom = 1f
    private val zoomMatrix = Matrix()

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zooming starts from the fitted picture.
            if (zoom == 1f) zoomMatrix.set(imageMatrix)
            // Clamps the new zoom, then turns it back into a step: at zoom 3.5 a scale factor of
            // 1.5 would give 5.25, which is clamped to 4, so the step is 4 / 3.5 ≈ 1.14.
            val factor = (zoom * detector.scaleFactor).coerceIn(1f, 4f) / zoom
            zoom *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            show()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // zoomMatrix keeps its old value, and the next pinch reloads it from imageMatrix.
            zoom = 1f
            show()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (zoom == 1f) return false
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            show()
            return true
        }
    })

    private fun show() {
        if (zoom == 1f) {
            scaleType = ScaleType.FIT_CENTER
        } else {
            scaleType = ScaleType.MATRIX
            imageMatrix = zoomMatrix
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }
}
