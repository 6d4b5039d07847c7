package com.telnovan.huangmei.mvvm.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telnovan.huangmei.framework.HomeBaseFragment

/**
 * What a tab indicator asks a pager adapter for besides each page title: the page's icon.
 */
interface IconPagerAdapter {
    fun getIconResId(index: Int): Int
}

/**
 * The home tabs, each a HomeBaseFragment whose title and icon its tab shows.
 */
class HomeFragmentAdapter(private val fragments: ArrayList<Fragment>, fm: FragmentManager)
    : FragmentPagerAdapter(fm), IconPagerAdapter {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = (fragments[position] as HomeBaseFragment).getTitle()

    override fun getIconResId(index: Int): Int = (fragments[index] as HomeBaseFragment).getIconId()
}
