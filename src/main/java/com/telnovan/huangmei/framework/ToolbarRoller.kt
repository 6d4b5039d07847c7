package com.telnovan.huangmei.framework

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Slides a top bar out while the list scrolls down and back in when it scrolls up.
 */
class ToolbarRoller {

    fun attach(bar: View, list: RecyclerView) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val y = if (dy > 0) -bar.height.toFloat() else if (dy < 0) 0f else return
                if (bar.translationY != y) bar.animate().translationY(y)
            }
        })
    }
}
