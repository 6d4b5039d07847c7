/*
 * Fetches news for keyword through TTNewsApi, keeping a page counter that becomes a request
 * offset. fetchMoreNews moves the counter forward before fetching, and a failed request moves it
 * back. Every response or failure ends by setting isLoading false, after news and hasMore have
 * been updated.
 */
package com.telnovan.huangmei.mvvm.news

import androidx.databinding.ObservableBoolean
import com.telnovan.huangmei.entity.News
import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity
import com.telnovan.huangmei.retrofit.TTNewsApi
import com.telnovan.huangmei.utils.BusinessUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * News found for a keyword, a page of pageSize at a time.
 */
class NewsListViewModel {
    var keyword = ""
    var news = arrayListOf<News>()
    var isLoading = ObservableBoolean(false)
    // False once a page comes back shorter than pageSize.
    var hasMore = true

    private val newsService = TTNewsApi.getApi().service
    private val pageSize = 20
    private var currentPage = 1

    fun fetchMoreNews() {
        // Must run before fetchNews, which builds its offset from currentPage.
        currentPage++
        fetchNews()
    }

    fun fetchNews() {
        isLoading.set(true)
        // The last argument is the item offset. For example, page 3 with pageSize 20 gives "40".
        newsService.getResult(keyword, pageSize.toString(), "json", ((currentPage - 1) * pageSize).toString())
            .enqueue(object : Callback<ToutiaoNewsEntity> {
                override fun onResponse(call: Call<ToutiaoNewsEntity>, response: Response<ToutiaoNewsEntity>) {
                    // Page 1 replaces the list; later pages append to it.
                    if (currentPage == 1) news.clear()
                    val data = response.body()?.data
                    if (data != null) news.addAll(BusinessUtil.refindAndSortNewsList(data))
                    // A missing body, missing data or fewer than 20 items each set hasMore false
                    // and end paging.
                    hasMore = data != null && data.size >= pageSize
                    isLoading.set(false)
                }

                override fun onFailure(call: Call<ToutiaoNewsEntity>, t: Throwable) {
                    // The same page is asked for again next time.
                    if (currentPage > 1) currentPage--
                    isLoading.set(false)
                }
            })
    }
}
