/*
 * Builds a Retrofit client for the video search with the stock Gson converter and a base URL a
 * system property can override.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KgMp4SearchApi private constructor() {
    /**
     * Holds the single instance, created on first use of ApiHolder.
     */
    private object ApiHolder {
        val api = KgMp4SearchApi()
    }

    private val service: KgSearchService = Retrofit.Builder()
            // System property huangmei.url.kgsearch points the video search elsewhere.
            .baseUrl(System.getProperty("huangmei.url.kgsearch", "http://mvsearch.kugou.com/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KgSearchService::class.java)
}
