package com.telnovan.huangmei.views.flowlayout

/**
 * The tags of a TagFlowLayout: one view each, made by getView; notifyDataChanged makes them again.
 */
abstract class TagAdapter<T>(datas: List<T>) : com.zhy.view.flowlayout.TagAdapter<T>(datas) {

    /**
     * Whether the tag at this position shows selected.
     */
    open fun isSelected(position: Int, t: T?) = false

    override fun setSelected(position: Int, t: T) = isSelected(position, t)
}
