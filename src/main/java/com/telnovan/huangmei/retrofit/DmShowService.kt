/*
 * Retrofit GET of searchajax.html under the base URL, keyword as query parameter, answer read as
 * DmResponse.
 */
package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.gather.show.DmResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DmShowService {
    /**
     * Damai's show search for a keyword.
     */
    @GET("searchajax.html")
    fun getShows(@Query("keyword") keyword: String): Call<DmResponse>
}
