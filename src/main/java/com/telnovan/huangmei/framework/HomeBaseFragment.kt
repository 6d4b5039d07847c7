package com.telnovan.huangmei.framework

/**
 * A home tab: carries the title and icon its tab shows.
 */
open class HomeBaseFragment : BaseFragment() {

    private var mTitle = ""
    private var mIconId = 0

    fun setTitle(title: String) {
        mTitle = title
    }

    fun getTitle(): String = mTitle

    fun setIconId(iconId: Int) {
        mIconId = iconId
    }

    fun getIconId(): Int = mIconId

    fun showLoading() {
        mContext.showLoading()
    }
}
