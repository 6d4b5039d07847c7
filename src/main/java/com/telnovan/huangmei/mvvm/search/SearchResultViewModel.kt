/*
 * Holds the search state for one keyword across three sources: news from a Retrofit service,
 * operas filtered from a Paper cache, and pictures queried from Bmob. Each fetch sets its
 * ObservableBoolean to true before it starts and back to false when it finishes, so bound views
 * can show progress. Results land in public ArrayLists that are cleared or appended in place. News
 * is paged: currentPage and pageSize give the request offset, fetchMoreNews advances the page, and
 * a failure steps it back. keyword must be set before any fetch, and a "-" in it splits it into
 * several terms for operas and pictures.
 */
package com.telnovan.huangmei.mvvm.search

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.News
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity
import com.telnovan.huangmei.retrofit.TTNewsApi
import com.telnovan.huangmei.retrofit.TTNewsService
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.BusinessUtil

import io.paperdb.Paper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResultViewModel {
    var keyword = ""
    var pics = arrayListOf<HmPic>()
    var operas = arrayListOf<Opera>()
    var news = arrayListOf<News>()
    var isSearchingNews = ObservableBoolean(false)
    var isSearchingOperas = ObservableBoolean(false)
    var isSearchingPics = ObservableBoolean(false)

    //服务
    private var newsService: TTNewsService? = null
    /**
     * Both are set in init to 20 and 1, and only news paging uses them; currentPage counts from 1.
     */
    private var pageSize: Int = 0
    private var currentPage: Int = 0

    /**
     * 初始化
     */
    init {
        newsService = TTNewsApi.getApi().service
        pageSize = 20
        currentPage = 1
    }

    /**
     * The page is advanced before the request, and onFailure undoes it, so a retry asks for the
     * same page again.
     */
    fun fetchMoreNews() {
        currentPage++
        fetchNews()
    }

    /**
     * 获取新闻资讯
     */
    fun fetchNews() {
        isSearchingNews.set(true)
        // The offset is (currentPage - 1) * pageSize, so page 3 with size 20 sends an offset of
        // 40.
        newsService!!.getResult(BizUtil.getProcessedKeyword(keyword), pageSize.toString(),
                "json",
                ((currentPage - 1) * pageSize).toString()).enqueue(object : Callback<ToutiaoNewsEntity> {
            override fun onResponse(call: Call<ToutiaoNewsEntity>, response: Response<ToutiaoNewsEntity>) {
                // A first-page response replaces the list, while later pages append to it.
                if (currentPage == 1) {
                    news.clear()
                }
                if (response.body() != null) {
                    if (!response.body()!!.data.isNullOrEmpty()) {
                        news.addAll(BusinessUtil.refindAndSortNewsList(response.body()!!.data))
                    }
                }
                isSearchingNews.set(false)
            }

            override fun onFailure(call: Call<ToutiaoNewsEntity>, t: Throwable) {
                // This undoes the increment from fetchMoreNews; the guard keeps the page from
                // dropping below 1.
                if (currentPage > 1) currentPage--
                isSearchingNews.set(false)
            }
        })
    }

    fun fetchOperas() {
        isSearchingOperas.set(true)
        // The whole method runs synchronously on the calling thread, so the flag goes true and
        // false within this one call.
        operas.clear()
        var souces: ArrayList<Opera>? = null
        try {
            // A failed cache read is swallowed and leaves souces null, so operas stays empty.
            souces = Paper.book().read("opera_list_cache", arrayListOf<Opera>())
        } catch (e: Exception) {

        }

        val operasResult = arrayListOf<Opera>()
        if (souces != null && souces.isNotEmpty()) {
            // Matching is by substring on artist, title or playName, and a null field counts as no
            // match.
            if (!keyword.contains("-")) {
                operasResult.addAll(souces.filter {
                    it.artist?.contains(keyword) == true ||
                            it.title?.contains(keyword) == true ||
                            it.playName?.contains(keyword) == true
                })
            }else{
                // For "A-B" the matches for A and for B are both added, so an opera matching both
                // terms is added twice until distinct() removes the repeat.
                val keywords = keyword.split("-")
                keywords.map{key->
                    operasResult.addAll(souces.filter {
                        it.artist?.contains(key) == true ||
                                it.title?.contains(key) == true ||
                                it.playName?.contains(key) == true
                    })
                }
            }
            operas.addAll(operasResult.distinct())
        }
        isSearchingOperas.set(false)
    }

    fun fetchPics() {
        isSearchingPics.set(true)
        val query = BmobQuery<HmPic>()
        val lis = getBmobKeywordQueryList(keyword)
        // The artist and artist2 subqueries are ORed together, sorted by sort descending, and rows
        // with isDeleted true are left out.
        query.or(lis)
        query.order("-sort")
        query.addWhereNotEqualTo("isDeleted", true)
        query.findObjects(object : FindListener<HmPic>() {
            override fun done(p0: MutableList<HmPic>?, p1: BmobException?) {
                // The list is cleared only once the callback runs, so old results stay visible
                // until then; on an error it ends up empty.
                pics.clear()
                if (p1 == null && p0 != null) {
                    if (p0.isNotEmpty()) {
                        pics.addAll(p0.distinct())
                    }
                }
                isSearchingPics.set(false)
            }
        })
    }

    /**
     * Builds two exact-match subqueries per term, so "A-B" yields four: artist=A, artist2=A,
     * artist=B and artist2=B.
     */
    private fun getBmobKeywordQueryList(keyword: String): ArrayList<BmobQuery<HmPic>> {
        val list = arrayListOf<BmobQuery<HmPic>>()
        if (keyword.contains("-")) {
            val keys = keyword.split("-")
            for (key in keys) {
                val qr1 = BmobQuery<HmPic>()
                qr1.addWhereEqualTo("artist", key)
                val qr2 = BmobQuery<HmPic>()
                qr2.addWhereEqualTo("artist2", key)
                list.add(qr1)
                list.add(qr2)
            }
        } else {
            val qr1 = BmobQuery<HmPic>()
            qr1.addWhereEqualTo("artist", keyword)
            val qr2 = BmobQuery<HmPic>()
            qr2.addWhereEqualTo("artist2", keyword)
            list.add(qr1)
            list.add(qr2)
        }
        return list
    }
}
