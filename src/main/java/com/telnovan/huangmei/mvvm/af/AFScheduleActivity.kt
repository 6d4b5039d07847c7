/*
 * Shows a tabbed art festival schedule screen. onCreate sets up the toolbar and a ViewPager whose
 * adapter reads the shared fragments list, and links the pager and the TabLayout to each other. It
 * then registers a callback on the view model's isLoading flag before calling fetchSchedules, so
 * that the callback sees both the start and the end of the load. When loading ends, the schedules
 * are split by type into four PlaceholderFragments, and the adapter is told that its data changed.
 * Each fragment receives its slice as a serializable argument and shows it in a RecyclerView.
 */
package com.telnovan.huangmei.mvvm.af

import android.content.Context
import android.content.Intent
import androidx.databinding.Observable
import android.os.Build
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.map.MapActivity
import java.util.ArrayList

class AFScheduleActivity : BaseActivity() {    /**
     * The [android.support.v4.view.PagerAdapter] that will provide
     * fragments for each of the sections. We use a
     * [FragmentPagerAdapter] derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * [android.support.v4.app.FragmentStatePagerAdapter].
     */
    var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Shared with SectionsPagerAdapter and stays empty until the first load finishes, so the pager
     * starts with no pages.
     */
    lateinit var fragments: ArrayList<BaseFragment>
    lateinit var viewModel: AfScheduleListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_af_schedule)

        // statusBarColor exists only from API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.blue_dark)
        }

        // ----------------------------------------
        // Back Button
        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // ----------------------------------------

        fragments = ArrayList()
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = mSectionsPagerAdapter

        // These two listeners together keep the pager and the tabs in step: swiping selects the
        // tab, and tapping a tab moves the pager.
        findViewById<ViewPager>(R.id.container).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs)))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(R.id.container)))

        viewModel = AfScheduleListViewModel()
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The same callback handles both edges of the load: showing the spinner when
                // loading starts and building the pages when it ends.
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    // Tab order follows type: a schedule with type 3 lands in fragments[2], the
                    // third page, and schedules whose type is outside 1..4 appear on no page.
                    for (i in 1..4) {
                        val list = viewModel.schedules.filter { it.type == i }
                        fragments.add(PlaceholderFragment.newInstance(ArrayList(list)))
                    }
                    // Without this call, the pager would keep the count of 0 it read at setup and
                    // would show no pages.
                    mSectionsPagerAdapter?.notifyDataSetChanged()
                }
            }
        })
        viewModel.fetchSchedules()
    }


    /**
     * Every menu item, including the home-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Pager positions map directly to indices in the activity's fragments list.
         */
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size
    }

    /**
     * Must be created through newInstance so that scheduleList is set in onCreate before
     * onCreateView passes it to the adapter.
     */
    class PlaceholderFragment : BaseFragment() {
        
        lateinit var recyclerView: RecyclerView
        lateinit var adapter: SimpleBrvahAdapter
        lateinit var scheduleList: ArrayList<AfSchedule>
        
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val bundle = arguments
            val t = bundle?.getSerializable(ArtFestivalScheduleList)
            // Bundle returns an untyped Serializable, so the element type is asserted by an
            // unchecked cast.
            if (t != null && t is ArrayList<*>) {
                scheduleList = t as ArrayList<AfSchedule>
            }
        }
        
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.fragment_afschedule, container, false)
            recyclerView = rootView.findViewById(R.id.rv_schedule)

            adapter = SimpleBrvahAdapter(
                R.layout.item_af_schedule,
                scheduleList
            )
            // Hands this fragment to the adapter as its presenter.
            adapter.presenter = this
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.setHasFixedSize(true)
            
            adapter.setOnItemClickListener { adapter, view, position ->

            }
            
            return rootView
        }
        

        
        /**
         * Does nothing when there is no info or no coordinates; otherwise it passes the raw
         * coordinate string, such as "[114.174,27.838]", to MapActivity.
         */
        fun openMap(info: AfSchedule?){
            if(info?.locationPoints!=null){
                MapActivity.intoActivity(mContext,info.locationPoints)
            }
        }
        
        companion object {
            /**
             * The same key is used to write the list in newInstance and to read it in onCreate.
             */
            private const val ArtFestivalScheduleList = "artfestivalschedulelist"
            fun newInstance(list: ArrayList<AfSchedule>): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putSerializable(ArtFestivalScheduleList, list)
                fragment.arguments = args
                return fragment
            }
        }
    }
    companion object {
        /**
         * Starts the screen with no extras, because all of its data comes from the fetch in
         * onCreate.
         */
        fun intoActivity(ctx: Context) {
            val intent = Intent(ctx, AFScheduleActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
