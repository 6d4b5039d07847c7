package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TTNewsApi private constructor() {
    /**
     * Stock Gson converter; each instance reads the base URL setting anew.
     */
    val service: TTNewsService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TTNewsService::class.java)

    companion object {
        @JvmStatic
        fun getApi(): TTNewsApi = TTNewsApi()

        // System property huangmei.url.ttnews points the news search elsewhere, e.g. a local server.
        private val baseUrl: String get() = System.getProperty("huangmei.url.ttnews", "http://is.snssdk.com/")
    }
}
