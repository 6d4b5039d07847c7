/*
 * Posts a ControlBottomBar event on the default EventBus while a list scrolls: 0 when dy is
 * positive, 1 when dy is negative, and nothing when dy is 0.
 */
package com.telnovan.huangmei.mvvm.home

import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.entity.EventBusUtil
import org.greenrobot.eventbus.EventBus

class HomeMainScrollListener : RecyclerView.OnScrollListener() {
  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    if (dy > 0) {
      EventBus.getDefault().post(EventBusUtil.ControlBottomBar(0))
    } else if (dy < 0) {
      EventBus.getDefault().post(EventBusUtil.ControlBottomBar(1))
    }
  }
}
