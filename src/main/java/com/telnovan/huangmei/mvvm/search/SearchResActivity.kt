/*
 * Shows search results for a keyword as a tabbed pager of ResFragment pages, or opens an artist
 * page when a short keyword names a known artist. launch first checks whether the keyword names
 * another opera in Constants.allOperas and, if so, offers that opera's app instead of opening this
 * screen. onCreate reads the keyword extra and converts it when normalizeText changes it. It then
 * either queries Bmob for a matching Artist or calls setupTabs directly. setupTabs fills
 * categories and fragments in the same order, so the pager adapter finds each page's title at the
 * same index.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.tool.BgService
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.Constants
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertText
import com.telnovan.huangmei.utils.isChannelMatch
import com.telnovan.huangmei.utils.isReviewing
import com.telnovan.huangmei.utils.normalizeText
import com.telnovan.huangmei.utils.showToast

class SearchResActivity : BaseAdActivity() {

    /**
     * Tab titles, where index i must belong to fragments[i], since SectionsPagerAdapter reads both
     * lists by the same position.
     */
    private val categories = ArrayList<ResCategory>()
    private val fragments = ArrayList<Fragment>()
    private var pagerAdapter: SectionsPagerAdapter? = null
    /**
     * Set when normalizeText changed the incoming keyword and convertText was applied to it.
     */
    private var keywordConverted = false
    var keyword = ""
        private set

    /**
     * Each optional tab is guarded by the same condition in the title block and in the fragment
     * block, so changing one condition without the other shifts every later title against its
     * page.
     */
    private fun setupTabs() {
        if (!isReviewing() && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            categories.add(ResCategory().apply { name = getString(R.string.video) })
        }
        categories.add(ResCategory().apply { name = getString(R.string.opera) })
        categories.add(ResCategory().apply { name = getString(R.string.image) })
        categories.add(ResCategory().apply { name = getString(R.string.accompaniment) })
        if (SharedPreferencesUtil.getString("xmly_search_switch") != "") {
            categories.add(ResCategory().apply { name = getString(R.string.audio) })
        }
        if (isChannelMatch(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")) {
            categories.add(ResCategory().apply { name = getString(R.string.news) })
        }
        categories.add(ResCategory(getString(R.string.show)))
        categories.add(ResCategory().apply { name = getString(R.string.encyclopedia) })

        // Same conditions in the same order as the title block above; for example, with videos and
        // audio off and news on, index 3 is the news title and the news page.
        if (!isReviewing() && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            fragments.add(ResFragment.newInstance(keyword, "video"))
        }
        fragments.add(ResFragment.newInstance(keyword, "opera"))
        fragments.add(ResFragment.newInstance(keyword, "pic"))
        fragments.add(ResFragment.newInstance(keyword, "acc"))
        if (SharedPreferencesUtil.getString("xmly_search_switch") != "") {
            fragments.add(ResFragment.newInstance(keyword, "xmly"))
        }
        if (isChannelMatch(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")) {
            fragments.add(ResFragment.newInstance(keyword, "news"))
        }
        fragments.add(ResFragment.newInstance(keyword, "show"))
        fragments.add(ResFragment.newInstance(keyword, "nlg"))
        val vpMain = findViewById<ViewPager>(R.id.view_pager)
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        vpMain.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(vpMain)
        // Keeps every page alive once created; with seven pages the limit is six, so switching
        // tabs never rebuilds a page.
        vpMain.offscreenPageLimit = fragments.size - 1
    }

    fun startBgService(keyword: String?) {
        BgService.recordKeyword(ctx, keyword)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.orange)
        setContentView(R.layout.activity_search_res)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.red400)
        // A missing keyword extra ends the activity at once through the elvis return below, before
        // the title is set or anything is recorded.
        intent.getStringExtra("keyword")?.let { kw ->
            keyword = if (normalizeText(kw) == kw) {
                kw
            } else {
                keywordConverted = true
                convertText(kw)
            }

            // Only keywords shorter than four characters are checked against artist names, with at
            // most one row and deleted rows excluded.
            if (keyword.length < 4) {
                showLoading()
                // query artist
                BmobQuery<Artist>().addWhereEqualTo("name", convertText(keyword))
                    .setLimit(1)
                    .addWhereNotEqualTo("isDeleted", true)
                    .findObjects(object : FindListener<Artist>() {
                        override fun done(list: MutableList<Artist>?, e: BmobException?) {
                            hideLoading()
                            // A query error and an empty result both fall back to the tabbed view;
                            // only a found artist redirects and closes this screen.
                            if (list.isNullOrEmpty() || e != null) {
                                setupTabs()
                            } else {
                                ArtistActivity.start(ctx, name = keyword, fromSearch = true)
                                finish()
                            }
                        }
                    })
            } else {
                setupTabs()
            }
        } ?: return finish()
        // Runs right after the artist query is sent, not after its answer, so the title, keyword
        // recording and ad load also happen when the screen is about to redirect.
        title = "搜索结果：${keyword} "
        startBgService(keyword)
        loadInterstitialAd()
    }

    /**
     * Every menu item, including the up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the activity's lists directly, so they must already be filled when the adapter is
     * attached, which setupTabs does before setting it.
     */
    private inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm
    ) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return categories[position].name
        }
    }

    companion object {
        @JvmStatic
        fun launch(ctx: Context, kw: String) {
            val name = ctx.getString(R.string.opera_name)
            val opera = findOperaEntry(kw, name)
            if (opera != null) {
                BizUtil.downloadOperaApp(ctx, opera.key)
                showToast("免费下载${opera.key}专属应用欣赏${opera.key}")
            } else {
                val intent = Intent(ctx, SearchResActivity::class.java)
                intent.putExtra("keyword", kw.replace(name, ""))
                ctx.startActivity(intent)
            }
        }

        /**
         * Returns null as soon as the keyword contains any excluded word. Otherwise it returns the
         * first entry of Constants.allOperas whose key occurs in the keyword, or null when none
         * does. Because exclusions are checked first, a keyword naming the app's own opera never
         * redirects, even if it also names another opera.
         */
        fun findOperaEntry(kw: String, name: String): Map.Entry<String, String>? {
            var opera: Map.Entry<String, String>? = null
            // The base exclusion and the app's own opera always apply. The extra words are added
            // only when name matches one of the two cases below.
            val excludes = mutableListOf("豫剧", name)
            when (name) {
                "豫剧" -> {
                    excludes.add("曲剧")
                    excludes.add("越调")
                    excludes.add("河南坠子")
                }
                "秦腔" -> {
                    excludes.add("眉户")
                    excludes.add("碗碗腔")
                }
            }
            if (!excludes.isNullOrEmpty()) {
                for (key in excludes) {
                    if (kw.contains(key)) {
                        return null
                    }
                }
            }

            // The first match in the map's iteration order wins, so a keyword containing two opera
            // keys maps to whichever entry comes first.
            for (item in Constants.allOperas.entries) {
                if (kw.contains(item.key)) {
                    opera = item
                    break
                }
            }

            return opera
        }
    }
}
