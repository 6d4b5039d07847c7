/*
 * ViewPager subclass whose touch interception survives two exception types thrown by the base
 * implementation.
 */
package com.telnovan.huangmei.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 因为PhotoView用在ViewPager中时和ViewPager有些冲突，会导致出现问题。
 */
class ViewPagerForPhotoView : ViewPager {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * When super throws either exception, the event counts as not intercepted, so children such as
     * a PhotoView keep receiving it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        }catch (e: IllegalArgumentException){
            // 忽略异常，不拦截事件
        }catch (e: ArrayIndexOutOfBoundsException){
            // 忽略异常，不拦截事件
        }
        return false
    }
}
