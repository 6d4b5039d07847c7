package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TTNewsApi private constructor() {
    private object ApiHolder {
        val api = TTNewsApi()
    }

    /**
     * Stock Gson converter; baseUrl comes from the companion, initialized before the holder
     * creates this instance.
     */
    val service: TTNewsService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TTNewsService::class.java)

    companion object {
        val instance: TTNewsApi
            get() = ApiHolder.api

        private val baseUrl: String = "http://is.snssdk.com/"
    }
}
