/*
 * Retrofit declarations for three GET endpoints: a page of albums in a category, a page of one
 * album's tracks, and album search. Each method returns a Call that the caller must execute or
 * enqueue, and parameters that have defaults can be left out when called from Kotlin.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.HxmlyEntiry
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface HxmlyService {
    @GET("/revision/category/queryCategoryPageAlbums")
    fun getCategoryAlbums(
        @Query("useCache") useCache: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("sort") sort: Int,
        @Query("meta") meta: String,
        @Query("subcategory") subcategory: String,
        @Query("category") category: String
    ): Call<HxmlyEntiry>

    /**
     * isOld is sent as the "asc" query flag and is true by default; v has no default and must
     * always be passed.
     */
    @GET("/m-revision/common/album/queryAlbumTrackRecordsByPage")
    fun getTrack(
        @Query("albumId") albumId: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 10,
        @Query("asc") isOld: Boolean = true,
        @Query("countKeys") countKeys: String = "play%2Ccomment",
        @Query("v") v: String
    ): Call<HxmlyEntiry>

    /**
     * With its defaults, this fetches the first page of 20 results with core set to "album".
     */
    @GET("/m-revision/page/search")
    fun searchXmlyRes(
        @Query("kw") kw: String,
        @Query("core") core: String = "album",
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ):Call<HxmlySearchEntity>
}
