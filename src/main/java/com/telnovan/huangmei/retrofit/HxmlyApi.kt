package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Ximalaya web API (album lists and search).
 */
class HxmlyApi private constructor() {
    val service: HxmlyService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HxmlyService::class.java)

    companion object {
        @JvmStatic
        fun getInstance(): HxmlyApi = HxmlyApi()

        // System property huangmei.url.hxmly points the Ximalaya web API elsewhere.
        private val baseUrl: String get() = System.getProperty("huangmei.url.hxmly", "https://www.ximalaya.com/")
    }
}
