package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.gather.show.TjShowResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TjShowService {
    /**
     * The theatre's repertoire search; the base URL is the search page itself.
     */
    @GET(".")
    fun getShows(@Query("keyword") keyword: String): Call<TjShowResponse>
}
