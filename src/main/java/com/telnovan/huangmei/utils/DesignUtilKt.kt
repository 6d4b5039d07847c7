package com.telnovan.huangmei.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * a SwipeRefreshLayout extension to easily set refresh colors
 */
fun SwipeRefreshLayout.setRefreshColors(init: Int, refresh: Int){
    // Lets a layout call setRefreshColors directly instead of the DesignUtil helper.
    DesignUtil.setSchemeColors(this, init, refresh)
}
