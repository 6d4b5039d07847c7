package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class JDNewsApi private constructor() {
    private object ApiHolder {
        val api = JDNewsApi()
    }

    /**
     * baseUrl lives in the companion, which is initialized before ApiHolder builds the instance.
     */
    val service: JDNewsService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(YjyGsonConverterFactory.create())
            .build()
            .create(JDNewsService::class.java)

    companion object {
        val instance: JDNewsApi
            get() = ApiHolder.api

        private val baseUrl: String= "http://m.look.360.cn/"
    }
}
