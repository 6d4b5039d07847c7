/*
 * Runs the keyword search screen. It ties an input box, a flow of recent keywords and a tag cloud
 * of hot keywords to a SearchViewModel, which holds both keyword lists and the loading and
 * updating flags. Click handlers read those lists by position, and each adapter is refreshed when
 * its flag turns false. Typed text goes through doSearch, which handles empty input, hash codes,
 * double-colon commands and route paths before it hands a SearchKeyword to the view model. The hot
 * and recent loads are started only after the adapters and callbacks are in place, so their
 * results reach the views.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.alibaba.android.arouter.facade.annotation.Route
import com.moxun.tagcloudlib.view.TagCloudView
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.databinding.ActivitySearchBinding
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.tool.SharedPreferenceActivity
import com.telnovan.huangmei.tool.TestAdActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.sanitizeKeyword
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.views.flowlayout.FlowLayout
import com.telnovan.huangmei.views.flowlayout.TagAdapter
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout

@Route(path = "/search/search")
class SearchActivity : BaseAdActivity() {

    lateinit var binding: ActivitySearchBinding

    /**
     * The view model is given this activity when the field is initialised, which happens before
     * onCreate runs.
     */
    private val viewModel = SearchViewModel(this)

    lateinit var keywordItemView: TextView

    private lateinit var keywordInput: EditText

    private lateinit var recentTagLayout: TagFlowLayout
    private lateinit var hotTagCloud: TagCloudView
    private lateinit var hotLoadingIndicator: AVLoadingIndicatorView
    private lateinit var clearIcon: ImageView
    private lateinit var hotLayout: RelativeLayout
    private lateinit var recentAdapter: TagAdapter<SearchKeyword>
    private lateinit var hotCloudAdapter: TagCloudAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent and full screen first, so the layout set on the next
        // lines draws under it.
        transparentStatusBarFullScreen()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        recentTagLayout = findViewById(R.id.tfl_recent)
        hotTagCloud = findViewById(R.id.tc)
        hotLoadingIndicator = findViewById(R.id.avi_hot)
        clearIcon = findViewById(R.id.iv_search_clear)
        keywordInput = findViewById(R.id.et_kw)
        hotLayout = findViewById(R.id.rl_hot)
        binding.viewModel = viewModel
        setSupportActionBar(findViewById(R.id.toolbar))
        title = getString(R.string.search)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Cloud size is the screen width less 120 dp. For example, a 1080 px screen at density 3
        // gives 1080 - 360 = 720.
        val width = ScreenUtils.screenWidth(mContext).toFloat() - 120 * ScreenUtils.density(mContext)
        // The cloud is a square of that width, and the hot area is given the same height so the
        // cloud fits it.
        hotTagCloud.layoutParams.width = width.toInt()
        hotTagCloud.layoutParams.height = width.toInt()
        hotLayout.layoutParams.height = width.toInt()
        // start always puts a keyword extra, so this branch also runs when no keyword was meant.
        // The caret is then moved to the end of the preset text.
        val keyword = intent.getStringExtra("keyword")
        if (keyword != null) {
            keywordInput.setText(keyword.sanitizeKeyword())
            keywordInput.setSelection(keywordInput.text.length)
        }
        keywordItemView = layoutInflater.inflate(R.layout.layout_search_keyword, recentTagLayout, false) as TextView
        // Tags are drawn from the view model's recentKeywords list. The flow redraws only when
        // notifyDataChanged is called from the updating callback below. No tag is ever shown as
        // selected.
        recentAdapter = object : TagAdapter<SearchKeyword>(viewModel.recentKeywords) {
            override fun getView(parent: FlowLayout, position: Int, keyword: SearchKeyword): View {
                val keywordTv = layoutInflater.inflate(R.layout.layout_search_keyword, recentTagLayout, false) as TextView
                keywordTv.text = keyword.text
                return keywordTv
            }

            override fun isSelected(position: Int, keyword: SearchKeyword?): Boolean {
                return false
            }
        }
        recentTagLayout.adapter = recentAdapter
        // The tap position indexes recentKeywords directly, and returning true marks the click as
        // handled.
        recentTagLayout.setOnTagClickListener { _, position, _ ->
            viewModel.search(
                ctx,
                viewModel.recentKeywords[position]
            )
            true
        }
        hotCloudAdapter = TagCloudAdapter()
        // The click handler below indexes viewModel.searchResults, so a tapped position must match
        // the order the adapter shows.
        hotCloudAdapter.keywords = viewModel.searchResults
        hotTagCloud.adapter = hotCloudAdapter
        hotTagCloud.setOnTagClickListener { _, _, position ->
            viewModel.search(
                mContext,
                viewModel.searchResults[position]
            )
        }
        // While loading is true the spinner shows. When it turns false the spinner hides and the
        // cloud is redrawn with the new hot keywords.
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if ((sender as ObservableBoolean).get()) {
                    hotLoadingIndicator.show()
                } else {
                    hotLoadingIndicator.hide()
                    hotCloudAdapter.notifyDataChanged()
                }
            }
        })
        // The recent flow is redrawn only when an update ends, not when one starts.
        viewModel.updating.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!(sender as ObservableBoolean).get()) recentAdapter.notifyDataChanged()
            }
        })
        keywordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the box holds text.
                if (keywordInput.text.toString().isEmpty()) clearIcon.visibility =
                    View.GONE else clearIcon.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The hot keyword count depends on the cloud width: under 500 asks for 15 and under 800
        // asks for 25. The 720 example above therefore gets 25, and wider clouds use the view
        // model's default.
        when {
            width < 500f -> viewModel.refreshHotKeywords(15)

            width < 800f -> viewModel.refreshHotKeywords(25)
            else -> viewModel.refreshHotKeywords()
        }
        viewModel.loadRecentKeywords()
        // On the keyboard's search action the soft keyboard is hidden before the search runs.
        // Returning false leaves the event unconsumed.
        keywordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    ctx.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                doSearch(keywordInput)
            }
            false
        }
        loadBanner()
    }

    /**
     * Every menu item, including the home-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    fun clearEt(view: View) {
        // Emptying the box also hides the clear icon through the text watcher.
        keywordInput.setText("")
    }

    fun clearRecent(view: View) {
        // Clearing needs confirmation. Only the positive button calls clearRecentKeywords, while
        // cancel or dismissal leaves the list alone.
        AlertDialog.Builder(mContext)
            .setMessage("确定清空记录？ ")
            .setCancelable(true)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> viewModel.clearRecentKeywords() }
            .show()
    }

    fun doSearch(view: View?) {
        // Whitespace-only input is refused with an error on the box and is not searched.
        if (keywordInput.text.toString().trim().isEmpty()) {
            keywordInput.error = "请输入搜索词"
            return
        }
        // Any text containing a hash returns without searching. Only the exact text "#100" writes
        // a value: the current time plus 86,400,000 ms, which is one day.
        if (keywordInput.getTrimmedText().contains("#")) {
            when {
                keywordInput.getTrimmedText() == "#100" -> SharedPreferencesUtil.putLong(
                    "free_ad_time_end",
                    System.currentTimeMillis() + 24 * 60 * 60 * 1000
                )
            }
            return
        }
        // These cases match the whole trimmed text. Unmatched text falls through, and a "::"
        // prefix still stops at the check below.
        when (keywordInput.getTrimmedText()) {
            "::debug" -> SharedPreferencesUtil.putBoolean("DebugMode", true)
            "::-debug" -> SharedPreferencesUtil.putBoolean("DebugMode", false)
            "::vip" -> {
                showToast("大吉大利！")
                SharedPreferencesUtil.putString("vip_time", System.currentTimeMillis().toString())
            }
            "::ud" -> {
                SharedPreferencesUtil.putInt("reviewing_version_code", 0)
                showToast("done")
            }
            "::dd" -> {
                SharedPreferencesUtil.putInt("reviewing_version_code", -1)
                showToast("done")
            }
            "::ds" -> SharedPreferenceActivity.start(ctx)
            "::tad" -> TestAdActivity.start(ctx)
            "::csjn" -> showToast("暂未接入")
            "::csjv" -> showToast("暂未接入")
            "::timeTravel" -> SharedPreferencesUtil.putLong("activeTime", System.currentTimeMillis() - 7 * 24 * 3600 * 1000)
            "::testBanner"-> loadBanner()
        }
        // Box commands are neither kept as recent keywords nor searched.
        if (keywordInput.getTrimmedText().startsWith("::")) return
        // Text containing a slash is opened as a route instead of being searched.
        if (keywordInput.getTrimmedText().contains("/")) {
            BizUtil.openRoute(ctx, keywordInput.getTrimmedText())
            return
        }
        // The keyword is built from the untrimmed text, although every check above used the
        // trimmed form.
        viewModel.search(
            mContext,
            SearchKeyword(keywordInput.text.toString())
        )
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            // Opens the screen with an empty keyword extra.
            startWithKeyword(ctx)
        }

        /**
         * The keyword travels under the "keyword" extra that onCreate reads.
         */
        fun startWithKeyword(ctx: Context, kw: String = "") {
            val intent = Intent(ctx, SearchActivity::class.java)
            intent.putExtra("keyword", kw)
            ctx.startActivity(intent)
        }
    }

}
