package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TTNewsApi private constructor() {
    private object ApiHolder {
        // Made per call, so the base URL setting is read each time.
        val api get() = TTNewsApi()
    }

    /**
     * Stock Gson converter; baseUrl comes from the companion when the holder creates this instance.
     */
    val service: TTNewsService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TTNewsService::class.java)

    companion object {
        @JvmStatic
        fun getApi(): TTNewsApi = ApiHolder.api

        // System property huangmei.url.ttnews points the news search elsewhere, e.g. a local server.
        private val baseUrl: String get() = System.getProperty("huangmei.url.ttnews", "http://is.snssdk.com/")
    }
}
