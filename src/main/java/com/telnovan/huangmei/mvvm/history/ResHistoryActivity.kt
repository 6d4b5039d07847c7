/*
 * Shows two tabbed pages of history, each a ResFragment created with "::history" and a kind of
 * "opera" or "acc". onCreate fills the categories and fragments lists in matching order. The inner
 * adapter then serves page i from fragments and tab title i from categories. The TabLayout reads
 * those titles through setupWithViewPager.
 */
package com.telnovan.huangmei.mvvm.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment

class ResHistoryActivity : BaseActivity() {
    val categories = ArrayList<ResCategory>()
    val fragments = ArrayList<Fragment>()
    lateinit var viewPager: ViewPager
    var sectionsPagerAdapter: SectionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res_history)

        viewPager = findViewById(R.id.view_pager)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Window styling is best effort: any exception is only printed and the screen still loads.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            window.navigationBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.res_history)

        // Each entry in categories must sit at the same index as its fragment, because
        // getPageTitle looks up categories by page position. A missing title would throw for that
        // page.
        val operaCategory = ResCategory().apply { title = getString(R.string.opera) }
        categories.add(operaCategory)
        val accompanimentCategory = ResCategory().apply { title = getString(R.string.accompaniment) }
        categories.add(accompanimentCategory)
        fragments.add(ResFragment.newInstance("::history", "opera"))
        fragments.add(ResFragment.newInstance("::history", "acc"))

        // The adapter is made only after both lists are filled, so getCount sees 2 pages from the
        // start.
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        viewPager.adapter = sectionsPagerAdapter

        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(viewPager)
        // With 2 fragments this gives a limit of 1, so the page beside the current one, here the
        // only other page, stays alive while the user swipes.
        viewPager.offscreenPageLimit = fragments.size - 1
    }

    /**
     * It is inner so it reads the activity's lists directly, not copies.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return categories[position].title
        }
    }

    companion object {
        fun start(ctx: Context) {
            val i = Intent(ctx, ResHistoryActivity::class.java)
            ctx.startActivity(i)
        }
    }
}
