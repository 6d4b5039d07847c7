/*
 * Shows one drama's detail screen, opened through start with a name that is normalized before it
 * goes into the intent. On create it sets up the toolbar and share button, then loads the drama by
 * that name. If the lookup finds nothing, it hands the name to the search screen and closes. A
 * loaded drama fills the header views, wires the description dialog and builds resource tabs, each
 * a ResFragment for the same name and a category key. The inner pager adapter serves those tabs
 * from the shared categories and fragments lists. The drama property stays uninitialized until
 * that load succeeds, so any code reading it must run after it.
 */
package com.telnovan.huangmei.mvvm.drama

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.compose.DramaRepository
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.framework.KBaseActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.AppType
import com.telnovan.huangmei.utils.normalizeName
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.checkWechatSupported
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch

@AndroidEntryPoint(KBaseActivity::class)
class DramaDetailActivity : Hilt_DramaDetailActivity() {

    companion object {
        /**
         * A blank name is left out of the intent, so onCreate gets a null extra and fetches
         * nothing.
         */
        fun start(ctx: Context, name: String) {
            val intent = Intent(ctx, DramaDetailActivity::class.java)
            if (name.isNotBlank()) intent.putExtra("name", normalizeName(name))
            ctx.startActivity(intent)
        }
    }

    @Inject
    lateinit var bmobRepository: DramaRepository

    /**
     * Titles and fragments are kept in matching order, and the adapter reads both by the same
     * position.
     */
    var categories: List<ResCategory> = emptyList()
        private set
    var fragments: List<Fragment> = emptyList()
        private set

    private lateinit var pagerAdapter: SectionsPagerAdapter

    lateinit var drama: Drama
    private var name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_detail)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        transparentStatusBarFullScreen()

        title = ""

        val dramaName = intent.getStringExtra("name")
        dramaName?.let {
            fetchDramaInfo(it)
        }

        val share = findViewById<ImageView>(R.id.iv_share)
        share?.apply {
            if (!checkWechatSupported(this@DramaDetailActivity)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Nothing is shared until the drama has loaded.
                    if (::drama.isInitialized) MinaUtil.shareResource(this@DramaDetailActivity, MinaUtil.ResType.DRAMA, drama)
                }
            }
        }
    }

    private fun fetchDramaInfo(dramaName: String) {
        // lifecycleScope runs on the main dispatcher, so the view updates after getDrama happen on
        // the UI thread, and the job is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val result = bmobRepository.getDrama(dramaName)
            if (null == result) {
                SearchResActivity.launch(this@DramaDetailActivity, dramaName)
                finish()
            } else {
                // drama must be assigned before bindInfo and initTabs, since both read it.
                drama = result
                bindInfo()
                findViewById<TextView>(R.id.tv_drama_info).setOnClickListener {
                    showDescriptionDialog()
                }
                initTabs()
            }
        }
    }

    private fun bindInfo() {
        findViewById<TextView>(R.id.tv_drama_name).text = "《${normalizeName(drama.name)}》"
        findViewById<TextView>(R.id.tv_drama_name_2).text = "《${normalizeName(drama.name)}》"
        // The subject is the fixed string "hmm", so the branch taken is whichever AppType value
        // equals it, and the text is empty if neither does. Under the first branch, category 1
        // gives the thirty-six-plays label and 2 the seventy-two-plays label.
        findViewById<TextView>(R.id.tv_special).text = when ("hmm") {
            AppType.HMM.value -> when (drama.category) {
                1 -> "【三十六本大戏之一】"
                2 -> "【七十二本小戏之一】"
                else -> ""
            }
            AppType.JING.value -> when (drama.ageType) {
                "tradition" -> "传统戏"
                "modern" -> "现代戏"
                "smallTheater" -> "小剧场戏剧"
                else -> ""
            }
            else -> ""
        }
        findViewById<TextView>(R.id.tv_type).text = drama.createType
        drama.image?.let {
            findViewById<ImageView>(R.id.iv_banner).loadImage(it)
        }
    }

    private fun initTabs() {
        val name = drama.name
        // A missing or blank name returns early and leaves the tabs unset.
        if (name.isNullOrBlank()) return
        // mapOf keeps insertion order, so keys and values line up by index below: the first title
        // goes with "pic" and the fourth with "show".
        val tabs = mapOf(
            getString(R.string.image) to "pic",
            getString(R.string.appreciation) to "mpByKeyword",
            getString(R.string.opera) to "opera",
            getString(R.string.show) to "show"
        )
        categories = tabs.keys.map { title ->
            ResCategory().apply { this.title = title }
        }

        // The early return above guarantees name is non-null and non-blank here, so the !! cannot
        // throw.
        fragments = tabs.values.map { category ->
            ResFragment.newInstance(name!!, category)
        }

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)

        // With four fragments, min(3, 1) is 1, so one neighbouring page on each side stays alive.
        viewPager.offscreenPageLimit = min(fragments.size - 1, 1)
    }

    private fun showDescriptionDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_drama_info, null)
        val webView = dialogView.findViewById<WebView>(R.id.webview)
        drama.desc?.let { desc ->
            webView.loadData(Base64.encodeToString(desc.toByteArray(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle("剧情简介")
            .setView(dialogView)
            .setPositiveButton("关闭") { di: DialogInterface, _ ->
                di.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * FragmentPagerAdapter keeps the fragments it created in the fragment manager, so getItem is
     * only called the first time a position is needed.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = fragments[position]
        override fun getCount() = fragments.size
        override fun getPageTitle(position: Int) = categories[position].title
    }
}
