/*
 * An activity that shows shopping categories as swipeable tabs. On creation it loads non-deleted
 * categories from Bmob, builds one TaobaoFragment per category in the same order, and refreshes
 * the pager. The TabLayout then shows each category's title. The floating button opens the cart on
 * tap, and on long press opens item details for whatever text is on the clipboard. The options
 * menu shows an info dialog, and any other item closes the screen.
 */
package com.telnovan.huangmei.mvvm.shopping

import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableBoolean
import android.os.Build
import android.os.Bundle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.NTbkItemBean
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil

/**
 * The activity can be opened through this router path or through intoActivity.
 */
@Route(path = "/taobao/taobao")
class TaobaoActivity : BaseActivity() {
    /**
     * The [android.support.v4.view.PagerAdapter] that will provide
     * fragments for each of the sections. We use a
     * [FragmentPagerAdapter] derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * [android.support.v4.app.FragmentStatePagerAdapter].
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * These are parallel lists: fragments[i] is built from categories[i]. The adapter counts pages
     * from categories but returns pages from fragments, so the two must stay the same length and
     * order.
     */
    var categories = ArrayList<TaobaoCategory>()
    var fragments = ArrayList<TaobaoFragment>()

    companion object {
        fun intoActivity(ctx: Context) {
            ctx.startActivity(Intent(ctx, TaobaoActivity::class.java))
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taobao)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        title = "精选黄梅戏商品"
        // System bar colouring runs only on API 21 and above. Any exception is printed and
        // ignored, so the rest of the setup still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(mContext, R.color.green)
                window.navigationBarColor = ContextCompat.getColor(mContext, R.color.green_lighter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Create the adapter that will return a fragment for each category.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        val mViewPager = findViewById<ViewPager>(R.id.container)
        mViewPager.adapter = mSectionsPagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.tabs)

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.container))
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A fresh ObservableBoolean is passed and not kept, so this activity never sees
                // changes to it.
                TaobaoUtils.gotoShopcart(this@TaobaoActivity, ObservableBoolean())

            }
        })
        findViewById<FloatingActionButton>(R.id.fab).setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(p0: View?): Boolean {
                // The clipboard text is passed as the item identifier, with no check made on it
                // first.
                TaobaoUtils.openTaobaoDetail(PhoneUtils.getSystemClip(mContext), this@TaobaoActivity, ObservableBoolean())
                return true
            }
        })
        // Categories are loaded after the adapter is attached, so notifyDataSetChanged in the
        // callback can refresh the pager.
        getTaobaoCategories()
    }

    private fun getTaobaoCategories() {
        showLoading()
        val query = BmobQuery<TaobaoCategory>()
        query.order("-order")
        query.addWhereNotEqualTo("isDeleted", true)
        query.findObjects(object : FindListener<TaobaoCategory>() {
            override fun done(result: MutableList<TaobaoCategory>?, e: BmobException?) {
                // The loading indicator is hidden before the result is checked, so it clears even
                // when the query fails.
                hideLoading()
                // On error, null or an empty list, both lists stay empty and the pager shows no
                // pages.
                if (e == null && result != null && !result.isEmpty()) {
                    categories = result as ArrayList<TaobaoCategory>
                    for (category in categories) {
                        fragments.add(TaobaoFragment.newInstance(category))
                    }
                    mSectionsPagerAdapter?.notifyDataSetChanged()
                }

            }
        })
    }

    fun gotoTaobao(item: NTbkItemBean) {
        // The flag is stored in preferences, so the toast appears only the first time this method
        // runs. Later calls go straight to the detail page.
        if(!SharedPreferencesUtil.getBoolean("download_show_toast", false)){
            ToastUtil.show(mContext, "跳转淘宝中...")
            SharedPreferencesUtil.setBoolean("download_show_toast", true)
        }
        // num_iid is turned into a string to serve as the item identifier.
        TaobaoUtils.openTaobaoDetail(item.num_iid.toString() + "", this, ObservableBoolean())
    }
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return fragments.get(position)
        }

        override fun getCount(): Int {
            return categories.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position].title
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_taobao, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // action_info shows the dialog and returns true, which skips the finish below.
        when (item.itemId) {
            R.id.action_info -> {
        val content = getString(R.string.taobao_toast)
        AlertDialog.Builder(mContext)
                .setMessage(content)
                .setCancelable(true)
                .setPositiveButton("好的", null)
                .setTitle("关于")
                .show()

                return true
            }
            else -> {

        }
    }
        // Every item other than action_info, including the home/up arrow, closes the activity
        // before the superclass handles it.
        finish()
        return super.onOptionsItemSelected(item)
}

}
