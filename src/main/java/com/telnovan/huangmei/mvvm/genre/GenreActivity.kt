/*
 * Shows one opera genre as a header image and name above a tabbed pager of search-result
 * fragments. onCreate takes the Genre object from the launching intent when it is present.
 * Otherwise it looks the genre up on Bmob by the name extra: a match reaches populateViews, and no
 * match hands off to SearchResActivity. populateViews fills the header and builds the categories
 * and fragments lists in matching order. It then wires both lists to the ViewPager and TabLayout
 * through the inner SectionsPagerAdapter, which reads them by the same index.
 */
package com.telnovan.huangmei.mvvm.genre

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.cacheGenre
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.encodeName
import com.telnovan.huangmei.utils.isAllOperaEnabled
import com.telnovan.huangmei.utils.isChannelMatch
import com.telnovan.huangmei.utils.isReviewing
import com.telnovan.huangmei.utils.showErrorToast

class GenreActivity : BaseActivity() {

    lateinit var viewPager: ViewPager
    lateinit var genreImageView: ImageView
    lateinit var genreNameView: TextView
    /**
     * Tab titles; entry i must describe fragments[i], since the adapter pairs the two lists by
     * position.
     */
    val categories: ArrayList<ResCategory> = ArrayList()
    val fragments = ArrayList<Fragment>()
    lateinit var pagerAdapter: SectionsPagerAdapter
    lateinit var genre: Genre
    /**
     * Holds the encoded name from the intent when no Genre object was passed; it is used as the
     * Bmob query key and as the fallback search term.
     */
    var searchName = ""

    companion object {
        /**
         * Callers pass either a Genre, which opens the page without a network lookup, or a name,
         * which onCreate resolves through loadGenre; the Genre extra wins when both are set.
         */
        fun start(ctx: Context, name: String = "", genre: Genre? = null) {
            val intent = Intent(ctx, GenreActivity::class.java)
            intent.putExtra("Genre", genre)
            // The name is stored encoded, so searchName and the query in loadGenre use the encoded
            // form, not the raw text.
            intent.putExtra("name", name.encodeName())
            ctx.startActivity(intent)
        }
    }

    /**
     * Expects genre to be set. Both lists are appended to rather than rebuilt, so this must run
     * only once per activity or the tabs would repeat.
     */
    private fun populateViews() {
        genreNameView.text = genre.name
        // Fall back to the avatar, then the thumbnail, when the banner is blank
        genre.banner.let {
            if (it.isNullOrBlank()) {
                genre.avatar.let {
                    if (it.isNullOrBlank()) {
                        // The thumbnail is taken as is, without its own blank check.
                        genre.thumbnail
                    } else {
                        it
                    }
                }
            } else {
                it
            }
        }.also { url ->
            genreImageView.loadImage(url, default = R.drawable.p_header)
        }
        // The artist and opera tabs are always present; the news and video tabs depend on the same
        // flags that are checked again below for the fragments, so the two blocks must stay in
        // step.
        categories.run {
            add(ResCategory().apply {
                title = getString(R.string.artist)
            })
            add(ResCategory().apply {
                title = getString(R.string.opera)
            })
            if (isChannelMatch(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")
            ) {
                add(ResCategory().apply {
                    title = getString(R.string.news)
                })
            }
            if (isAllOperaEnabled() &&
                !isReviewing() &&
                SharedPreferencesUtil.getInt("should_show_videos") > 0
            ) {
                add(ResCategory().apply {
                    title = getString(R.string.video)
                })
            }
        }
        // Each fragment is built from the genre name and a query type string, in the same order as
        // categories; for example, with news off and video on, index 2 holds both the video title
        // and the video fragment.
        fragments.run {
            add(ResFragment.newInstance(genre.name, "artist"))
            add(ResFragment.newInstance(genre.name, "operaByGenre"))
            if (isChannelMatch(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")
            ) {
                add(ResFragment.newInstance(genre.name, "news"))
            }
            if (isAllOperaEnabled() &&
                !isReviewing() &&
                SharedPreferencesUtil.getInt("should_show_videos") > 0
            ) {
                add(ResFragment.newInstance(genre.name, "video"))
            }
        }

        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(viewPager)
        // Keeps every tab alive besides the visible one: two tabs give a limit of 1, and four give
        // 3.
        viewPager.offscreenPageLimit = fragments.size - 1
        // Runs on both paths, whether genre came from the intent or from loadGenre.
        genre.cacheGenre()
    }

    /**
     * Takes the first Genre whose name equals searchName and ignores any further matches. The
     * loader is hidden first so it is cleared on every outcome.
     */
    fun loadGenre() {

        showLoading()
        BmobQuery<Genre>().addWhereEqualTo("name", searchName)
            .findObjects(object : FindListener<Genre>() {
                override fun done(list: MutableList<Genre>?, e: BmobException?) {
                    hideLoading()
                    if (e == null && list != null && list.isNotEmpty()) {
                        genre = list[0]
                        populateViews()
                    } else {
                        // An error, a null result or an empty result all fall back to a plain
                        // search for the name, and this screen closes.
                        SearchResActivity.launch(ctx, searchName)
                        finish()
                    }
                }
            })
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        setContentView(R.layout.activity_genre)
        viewPager = findViewById(R.id.view_pager)
        genreImageView = findViewById(R.id.iv_genre)
        genreNameView = findViewById(R.id.tv_genre_name)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Prefers the passed Genre. Otherwise it shows the name at once as a placeholder title and
        // fetches the record. With neither extra, the screen shows an error and closes.
        intent.getSerializableExtra("Genre")?.let {
            genre = it as Genre
            populateViews()
        } ?: run {
            intent.getStringExtra("name")?.let {
                searchName = it
                genreNameView.text = searchName
                loadGenre()
            } ?: run {
                showErrorToast()
                finish()
            }
        }
    }

    /**
     * Any menu item, not only Up, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reads the activity's lists directly, so it must be created after both lists are filled, as
     * populateViews does.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? {
            return categories[position].title
        }
    }
}
