/*
 * Shows one artist, reached by one of two paths. An Artist extra goes straight to show().
 * Otherwise the name extra is looked up in Bmob, and on no match the screen toasts and closes.
 * show() fills the banner and a details line, then builds a two-tab pager of ResFragments keyed by
 * the artist's name in storage form. It is the only place fromSearch is acted on, so both paths
 * honour it.
 */
package com.telnovan.huangmei.mvvm.artist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.tool.BgService
import com.telnovan.huangmei.utils.convertText
import com.telnovan.huangmei.utils.showErrorToast
import com.telnovan.huangmei.utils.toStorageText

/**
 * One artist: banner, details and a tab each for the artist's operas and pictures. Given only a
 * name (a search hit), the artist is looked up first; an artist opened from search counts as
 * searched once more.
 */
class ArtistActivity : BaseActivity() {

    companion object {
        /**
         * With the defaults (null artist, empty name), onCreate falls through to a lookup by the
         * empty name.
         */
        fun start(ctx: Context, artist: Artist? = null, name: String = "", fromSearch: Boolean = false) {
            ctx.startActivity(Intent(ctx, ArtistActivity::class.java)
                .putExtra("artist", artist).putExtra("name", name).putExtra("fromSearch", fromSearch))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_genre)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra, or one of another type, gives null and leads to the lookup.
        val artist = intent.getSerializableExtra("artist") as? Artist
        // Returning here skips the query.
        if (artist != null) return show(artist)
        val name = intent.getStringExtra("name") ?: ""
        // The raw name is the title while loading, until show() sets the stored name.
        title = name
        showLoading()
        // The name is passed through convertText before matching; deleted rows are excluded and
        // only the first match is asked for.
        BmobQuery<Artist>().addWhereEqualTo("name", convertText(name)).addWhereNotEqualTo("isDeleted", true)
            .setLimit(1).findObjects(object : FindListener<Artist>() {
                override fun done(list: MutableList<Artist>?, e: BmobException?) {
                    hideLoading()
                    // An error (null list) and an empty result both end in a toast and finish().
                    list?.firstOrNull()?.let { show(it) } ?: run {
                        showErrorToast()
                        finish()
                    }
                }
            })
    }

    private fun show(artist: Artist) {
        // Runs on both paths, since show() is shared.
        if (intent.getBooleanExtra("fromSearch", false)) BgService.startArtistUpdate(ctx, artist)
        title = artist.name
        // A blank banner falls back to the avatar.
        findViewById<ImageView>(R.id.iv_genre).loadImage(artist.banner.ifBlank { artist.avatar })
        // Blank or null parts are dropped and the rest are joined with two spaces. For example,
        // genre "A", role "" and orgName "B" give "A  B".
        findViewById<TextView>(R.id.tv_genre_name).text = listOf(artist.genre, artist.role, artist.orgName,
            artist.special, artist.desc).filterNot { it.isNullOrBlank() }.joinToString("  ")
        // The fragments get the name in storage form, while the title uses the name as stored.
        val name = toStorageText(artist.name)
        // The order of the pairs sets the tab order: operas, then pictures.
        val pages = listOf(getString(R.string.opera) to ResFragment.newInstance(name, "opera"),
            getString(R.string.image) to ResFragment.newInstance(name, "pic"))
        val pager = findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second
            override fun getPageTitle(position: Int) = pages[position].first
        }
        // The tabs take their titles from getPageTitle.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }

    /**
     * Any menu item finishes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}
