/*
 * Shows, in one list, the search results of one resource type for one keyword, both read from the
 * arguments that newInstance stores. onCreateView builds a RecyclerView over the shared items list
 * and starts load. load picks a source by type: Bmob queries, two Retrofit calls, or the local
 * Paper history cache. Every source ends in show, which replaces items and refreshes the adapter.
 * convert and open switch over the same entity classes, one to fill a row and the other to choose
 * the screen a tap opens.
 */
package com.telnovan.huangmei.mvvm.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.News
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.acc.AccListActivity
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.show.ShowForecastDetailActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.mvvm.xmly.XmlyAlbumActivity
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.retrofit.TTNewsApi
import com.telnovan.huangmei.ui.DisplayImageActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.utils.toStorageText
import com.ximalaya.ting.android.opensdk.model.album.Album
import io.paperdb.Paper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One tab: the resources of one type found for the keyword; a tap opens one. The keyword
 * "::history" lists the played operas or accompaniments (Paper "<type>_history_list_cache"),
 * newest first.
 */
class ResFragment : BaseFragment() {
    /**
     * Shared by the adapter, show and the click listener, so a tapped position indexes straight
     * into this list.
     */
    private val items = ArrayList<Any>()
    private val adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_res, items) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            // Each known class becomes a (cover, title, info) triple. Any other class yields three
            // nulls, so its row shows empty texts. News rows have a null cover.
            val (cover, title, info) = when (item) {
                is Opera -> Triple(item.avatar, item.title, "《${item.playName}》 ${item.artist}")
                is Acc -> Triple(item.avatar, item.title, item.vocalString)
                is HmPic -> Triple(item.url, item.description, item.artist)
                is HmVideo -> Triple(item.coverImage, item.title, item.generatePlayedCountText())
                is HmShow -> Triple(item.avatar, item.title, "${item.time} ${item.city} ${item.theater}")
                is Artist -> Triple(item.avatar, item.name, item.role)
                is News -> Triple(null, item.title, null)
                is FocusNews -> Triple(item.imageUrl, item.title, item.albumName)
                is Album -> Triple(item.coverUrlLarge, item.albumTitle, item.albumIntro)
                else -> Triple(null, null, null)
            }
            Glide.with(helper.itemView).load(cover).into(helper.getView<ImageView>(R.id.iv_res_cover))
            helper.getView<TextView>(R.id.tv_res_title).text = title
            helper.getView<TextView>(R.id.tv_res_info).text = info
        }
    }

    /**
     * Builds the list in code with no layout file. The row layout item_res is set on the adapter.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rv = RecyclerView(inflater.context)
        rv.layoutManager = LinearLayoutManager(inflater.context)
        rv.adapter = adapter
        // The tapped row's cover view is handed to open along with the item, and some screens take
        // it as an argument.
        rv.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(a: BaseQuickAdapter<*, *>, view: View, position: Int) =
                open(items[position], view.findViewById<View>(R.id.iv_res_cover))
        })
        // Loads only while items is empty, so a view recreated after results arrived reuses them,
        // while an empty result loads again. Both arguments must be present; otherwise the `!!`
        // throws.
        if (items.isEmpty()) load(requireArguments().getString("keyword")!!, requireArguments().getString("type")!!)
        return rv
    }

    private fun load(kw: String, type: String) {
        // The history key is built from the type, so "acc" reads "acc_history_list_cache", with an
        // empty list by default. The list is reversed so the last stored entry shows first.
        if (kw == "::history") return show(Paper.book().read("${type}_history_list_cache", ArrayList<Any>())!!.reversed())
        // A type not listed here loads nothing and the list stays empty. For opera, or() matches a
        // row when any one of title, artist or playName contains kw; the other or() queries work
        // the same way with their own fields.
        when (type) {
            "opera" -> BmobQuery<Opera>().or(listOf("title", "artist", "playName").map { BmobQuery<Opera>().addWhereContains(it, kw) }).list()
            "operaByGenre" -> BmobQuery<Opera>().or(listOf("genre", "genre2").map { BmobQuery<Opera>().addWhereEqualTo(it, kw) }).list()
            "acc" -> BmobQuery<Acc>().addWhereContains("title", kw).list()
            "pic" -> BmobQuery<HmPic>().or(listOf("artist", "artist2").map { BmobQuery<HmPic>().addWhereEqualTo(it, kw) }).order("-sort").list()
            "video" -> BmobQuery<HmVideo>().addWhereContains("title", kw).list()
            "show" -> BmobQuery<HmShow>().or(listOf("title", "plays").map { BmobQuery<HmShow>().addWhereContains(it, kw) }).list()
            "artist" -> BmobQuery<Artist>().addWhereEqualTo("genre", toStorageText(kw)).order("-order").list()
            "mpByKeyword", "nlg" -> BmobQuery<FocusNews>().addWhereContains("title", kw).order("-sortOrder").list()
            "news" -> TTNewsApi.getApi().service.getResult(kw, "20", "json", "0").enqueue(object : Callback<ToutiaoNewsEntity> {
                // A missing body reaches show as null and clears the list. A failed call is
                // ignored and leaves the list as it was.
                override fun onResponse(call: Call<ToutiaoNewsEntity>, response: Response<ToutiaoNewsEntity>) = show(response.body()?.data)
                override fun onFailure(call: Call<ToutiaoNewsEntity>, t: Throwable) {}
            })
            "xmly" -> HxmlyApi.getInstance().service.searchXmlyRes(kw).enqueue(object : Callback<HxmlySearchEntity> {
                // Albums without albumInfo are dropped, and a null id becomes 0. Only id, title,
                // intro and cover are copied into each Album.
                override fun onResponse(call: Call<HxmlySearchEntity>, response: Response<HxmlySearchEntity>) =
                    show(response.body()?.data?.albumViews?.albums?.mapNotNull { it.albumInfo }?.map {
                        Album().apply {
                            id = it.id ?: 0L
                            albumTitle = it.title
                            albumIntro = it.intro
                            coverUrlLarge = it.cover_path
                        }
                    })

                override fun onFailure(call: Call<HxmlySearchEntity>, t: Throwable) {}
            })
        }
    }

    // The table comes from the listener's type argument, so each call site gets its own class.
    private inline fun <reified T> BmobQuery<T>.list() = addWhereNotEqualTo("isDeleted", true).setLimit(100)
        .findObjects(object : FindListener<T>() {
            // The exception is ignored. A failed query gives a null list, which show turns into an
            // empty one.
            override fun done(list: MutableList<T>?, e: BmobException?) = show(list)
        })

    /**
     * Replaces rather than appends. A null list, or null entries inside it, leave nothing behind.
     */
    private fun show(list: List<Any?>?) {
        items.clear()
        items.addAll(list.orEmpty().filterNotNull())
        adapter.notifyDataSetChanged()
    }

    /**
     * Acc opens the general accompaniment list without passing the item. A class not listed here
     * does nothing on tap.
     */
    private fun open(item: Any, cover: View) {
        when (item) {
            is Opera -> OperaActivity.intoActivity(mContext, item, cover)
            is Acc -> AccListActivity.intoActivity(mContext)
            is HmPic -> DisplayImageActivity.intoActivity(mContext, item.url, item.description, cover)
            is HmVideo -> mContext.playVideo(item, cover)
            is HmShow -> ShowForecastDetailActivity.start(mContext, item)
            is Artist -> ArtistActivity.start(mContext, item)
            is News -> WebViewPresenter.presentWeb(mContext, item.url, item.title)
            is FocusNews -> WebViewPresenter.presentWeb(mContext, item.url, item.title)
            is Album -> XmlyAlbumActivity.intoActivity(mContext, item, cover)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(keyword: String, type: String) = ResFragment().apply {
            arguments = Bundle().apply {
                putString("keyword", keyword)
                putString("type", type)
            }
        }
    }
}
