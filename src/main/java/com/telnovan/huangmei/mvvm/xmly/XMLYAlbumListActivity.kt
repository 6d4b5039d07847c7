/*
 * Shows a vertical list of albums and lets the user search it by keyword. onCreate binds one
 * adapter to the shared `albums` list, shows a loading state and picks the first data source from
 * the stored "xmly_switch" setting. The search menu opens a dialog whose input goes through
 * doSearch and searchByKeyword, where "xmly_search_switch" chooses the route. Every loader's
 * callback hides the loading state, clears `albums`, refills it in place and notifies the adapter,
 * so the adapter must exist before any request is sent. Tapping a row opens XmlyAlbumActivity for
 * that album.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.gson.HxmlyEntiry
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.nonNullText
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XMLYAlbumListActivity : BaseActivity() {

    /**
     * Replaced in onCreate by the intent extra and by doSearch; searchXmlyAlbums and
     * searchXmlyAlbumsByRest read it when they build their queries.
     */
    var keyword = "戏曲"

    /**
     * The adapter is built over this exact instance, so loaders change its contents in place and
     * never assign a new list.
     */
    val albums = ArrayList<Album>()
    lateinit var adapter: SimpleBrvahAdapter
    private lateinit var rv_xmly_albums: RecyclerView

    companion object {
        const val KEYWORD = "keyword"

        @JvmStatic
        fun intoActivity(ctx: Context, keyword: String = "") {
            val intent = Intent(ctx, XMLYAlbumListActivity::class.java)
            if (keyword.isBlank()) {
                intent.putExtra(KEYWORD, ctx.getString(R.string.opera_name))
            } else {
                intent.putExtra(KEYWORD, keyword)
            }
            ctx.startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_drama_list, menu)
        return true
    }

    /**
     * Both the dialog's confirm button and the keyboard's search action lead to doSearch on the
     * same inflated view.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_search) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_search, null)
            val dialog = AlertDialog.Builder(mContext)
                    .setTitle("快速搜索")
                    .setView(view)
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { dialogInterface, i ->
                        doSearch(view)
                    }
                    .create()
            dialog.show()

            // This listener is attached after show() and dismisses the dialog itself after
            // searching. Returning false leaves the editor action unconsumed.
            view.findViewById<EditText>(R.id.et_nickname).setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (ctx.getSystemService(
                            Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                            ctx.currentFocus
                                    ?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS)

                    // `v` is the EditText itself. doSearch still finds it because
                    // View.findViewById returns the view itself when its own id matches.
                    doSearch(v)
                    dialog.dismiss()
                }
                false
            }
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * `keyword` is assigned before the emptiness check. Blank input, which trims to "", therefore
     * clears `keyword` but starts no search and leaves the title unchanged.
     */
    private fun doSearch(view: View) {
        val et: EditText = view.findViewById(R.id.et_nickname)
        keyword = et.getTrimmedText()
        if (keyword.isNotEmpty()) {
            searchByKeyword()
        }
    }

    /**
     * Fetches the first 50 records, sorted by updateCount in descending order because of the "-"
     * prefix, and maps each one to an Album.
     */
    private fun fetchBmobHmAlbums() {
        var query = BmobQuery<HmAlbum>()
        query.setSkip(0).setLimit(50).order("-updateCount").findObjects(object : FindListener<HmAlbum>() {
            override fun done(list: MutableList<HmAlbum>?, e: BmobException?) {
                hideLoading()
                // The list is cleared before the error check, so a failed query leaves `albums`
                // emptied.
                albums.clear()
                if (e != null) ToastUtil.show(mContext, "请求失败,请稍后重试")
                list ?: return
                albums.addAll(list.map { hmAlbum ->
                    Album().apply {
                        id = hmAlbum.albumId!!
                        albumTitle = hmAlbum.title.nonNullText()
                        playCount = hmAlbum.playCount!!
                        includeTrackCount = hmAlbum.trackCount!!
                        albumIntro = hmAlbum.anchorName.nonNullText()
                        coverUrlLarge = "http://${hmAlbum.coverPath}"
                    }
                })
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Loads one fixed category through the SDK, and the results arrive in albumsCallBack.
     */
    private fun getCategoriedXmlyAlbums() {
        val map = HashMap<String, String>()
        map.put("category_id", "16")
        CommonRequest.getSearchedAlbums(map, albumsCallBack)
    }

    /**
     * Shared by every SDK request (the category load and the keyword search). On success it
     * replaces the list contents. On error it only shows a toast and keeps the current rows.
     */
    private val albumsCallBack = object : IDataCallBack<SearchAlbumList> {
        override fun onSuccess(list: SearchAlbumList?) {
            hideLoading()
            albums.clear()
            list?.albums?.let { albums.addAll(it) }
            adapter.notifyDataSetChanged()
        }

        override fun onError(code: Int, message: String?) {
            hideLoading()
            ToastUtil.show(mContext, "请求失败,请稍后重试")
        }
    }

    /**
     * Only the exact value "api" selects the REST route; any other value, empty included, uses the
     * SDK search. The title changes right away, before any results arrive.
     */
    private fun searchByKeyword() {
        if (SharedPreferencesUtil.getString("xmly_search_switch") == "api") {
            searchXmlyAlbumsByRest()
        } else {
            searchXmlyAlbums()
        }
        title = keyword
    }

    /**
     * Requests page 1 with 50 items per page. A missing body, data or albums field leads to an
     * empty list rather than a failure.
     */
    private fun searchHxmlyApi() {
        val call = HxmlyApi.getInstance().service.getCategoryAlbums(
                useCache = "false",
                page = 1,
                perPage = 50,
                sort = 0,
                meta = "",
                subcategory = "huangmeixi",
                category = "xiqu")
        call.enqueue(object : Callback<HxmlyEntiry> {
            override fun onFailure(call: Call<HxmlyEntiry>, t: Throwable) {
                hideLoading()
                ToastUtil.show(mContext, "请求失败,请稍后重试")
            }

            override fun onResponse(call: Call<HxmlyEntiry>, response: Response<HxmlyEntiry>) {
                hideLoading()
                albums.clear()
                albums.addAll(response.body()?.data?.albums?.map {
                    Album().apply {
                        id = it.albumId!!
                        albumTitle = it.title.nonNullText()
                        playCount = it.playCount!!
                        includeTrackCount = it.trackCount!!
                        albumIntro = it.anchorName.nonNullText()
                        coverUrlLarge = "http://${it.coverPath}"
                    }
                } ?: emptyList())

                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * A keyword that contains 戏, 剧 or 腔 also gets calc_dimension=3. For example "黄梅戏" matches on
     * 戏, while "越调" gets only q and count=80.
     */
    private fun searchXmlyAlbums() {
        val map = HashMap<String, String>()
        map["q"] = keyword
        if (keyword.contains("戏") || keyword.contains("剧") || keyword.contains("腔")) {
            map["calc_dimension"] = "3"
        }
        map["count"] = "80"
        CommonRequest.getSearchedAlbums(map, albumsCallBack)
    }

    /**
     * Runs the keyword search over Retrofit and turns each result's albumInfo into an Album.
     */
    private fun searchXmlyAlbumsByRest() {
        val netApi = HxmlyApi.getInstance().service
        val searchXmlyRes = netApi.searchXmlyRes(keyword)
        searchXmlyRes.enqueue(object : Callback<HxmlySearchEntity> {
            override fun onFailure(call: Call<HxmlySearchEntity>, t: Throwable) {
                hideLoading()
                ToastUtil.show(mContext, "请求失败,请稍后重试")
            }

            override fun onResponse(call: Call<HxmlySearchEntity>, response: Response<HxmlySearchEntity>) {
                hideLoading()
                albums.clear()
                // Results without albumInfo are left out.
                albums.addAll(response.body()?.data?.albumViews?.albums?.filter { it.albumInfo != null }?.map {
                    Album().apply {
                        // Needs the id of albumInfo.
                        id = it.albumInfo?.id!!
                        // The filter above already drops results whose albumInfo is null, so this
                        // branch runs for every mapped item.
                        if (it.albumInfo != null) {
                            albumTitle = it.albumInfo!!.title
                            playCount = it.albumInfo!!.play!!
                            includeTrackCount = it.albumInfo!!.tracks!!
                            albumIntro = it.albumInfo!!.intro
                            coverUrlLarge = it.albumInfo!!.cover_path
                        }
                    }
                } ?: emptyList())

                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * The adapter and RecyclerView are set up before any loader starts, because every callback
     * calls adapter.notifyDataSetChanged on the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_xmly_album_list)

        rv_xmly_albums = findViewById(R.id.rv_xmly_albums)

        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title stays R.string.all_operas when the keyword equals R.string.opera_name, which
        // is what a blank keyword passed to intoActivity produces. Any other keyword becomes the
        // title.
        title = getString(R.string.all_operas)

        // A missing extra falls back to the same opera_name default that intoActivity uses.
        keyword = intent.getStringExtra(KEYWORD) ?: getString(R.string.opera_name)

        if (keyword != getString(R.string.opera_name)) {
            title = keyword
        }

        adapter = SimpleBrvahAdapter(R.layout.item_xmly_album_linear, albums)
        rv_xmly_albums.adapter = adapter
        rv_xmly_albums.setHasFixedSize(true)
        rv_xmly_albums.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv_xmly_albums.setHasFixedSize(true)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // `pos` indexes `albums` directly, because the adapter shows that same list.
        adapter.setOnItemClickListener { _, v, pos ->
            XmlyAlbumActivity.intoActivity(mContext, albums[pos], v.findViewById(R.id.iv_album_cover))
        }
        ToolbarRoller().attach(findViewById<View>(R.id.toolbar), rv_xmly_albums)

        // Every callback, on both its success and failure paths, calls hideLoading first.
        showLoading()
        // The intent keyword only sets the title. None of the first three branches reads it, and
        // the last branch overwrites it.
        if (SharedPreferencesUtil.getString("xmly_switch").isEmpty()) {
            getCategoriedXmlyAlbums()
        } else if ("bmob" == SharedPreferencesUtil.getString("xmly_switch")) {
            fetchBmobHmAlbums()
        } else if ("api" == SharedPreferencesUtil.getString("xmly_switch")) {
            searchHxmlyApi()
        } else {
            // Any other setting value is used as the search keyword
            keyword = SharedPreferencesUtil.getString("xmly_switch")
            searchXmlyAlbums()
        }
    }
}
