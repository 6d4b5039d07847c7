/*
 * Builds a Retrofit client for the show search, converting responses with YjyGsonConverterFactory.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class DmShowApi private constructor() {
    val service: DmShowService = Retrofit.Builder()
            // System property huangmei.url.damai points the show search elsewhere.
            .baseUrl(System.getProperty("huangmei.url.damai", "https://search.damai.cn/"))
            .addConverterFactory(YjyGsonConverterFactory.create())
            .build()
            .create(DmShowService::class.java)

    companion object {
        // Each read makes a new DmShowApi, so the property and the client are built afresh every
        // time.
        val instance: DmShowApi
            get() = DmShowApi()
    }
}
