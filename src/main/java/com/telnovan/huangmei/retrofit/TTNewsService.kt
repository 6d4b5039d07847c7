package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.ToutiaoNewsEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TTNewsService {
    /**
     * News search: count items from offset, both given as text; format is "json".
     */
    @GET("api/search/content/")
    fun getResult(
        @Query("keyword") keyword: String,
        @Query("count") count: String,
        @Query("format") format: String,
        @Query("offset") offset: String
    ): Call<ToutiaoNewsEntity>
}
