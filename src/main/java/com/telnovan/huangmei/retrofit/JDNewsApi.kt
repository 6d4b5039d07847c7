/*
 * Holds one shared Retrofit client for the news list, created lazily through a holder object.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class JDNewsApi private constructor() {
    private object ApiHolder {
        val api = JDNewsApi()
    }

    val service: JDNewsService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(YjyGsonConverterFactory.create())
            .build()
            .create(JDNewsService::class.java)

    companion object {
        val instance: JDNewsApi
            get() = ApiHolder.api

        // System property huangmei.url.jdnews points the news list elsewhere.
        private val baseUrl: String = System.getProperty("huangmei.url.jdnews", "http://m.look.360.cn/")
    }
}
