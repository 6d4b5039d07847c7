package com.telnovan.huangmei.views.gvp

import android.view.View

/**
 * Binds the items of a grid-view pager: each item view, made from layoutId, shows one entry of
 * dataList through bind.
 */
abstract class GVPAdapter<T>(val layoutId: Int, val dataList: List<T>) {

    protected abstract fun bind(item: View, position: Int, data: T)
}
