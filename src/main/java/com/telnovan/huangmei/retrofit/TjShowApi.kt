/*
 * Builds a Retrofit client for the show search on a base URL ending in a path, which a system
 * property can override.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class TjShowApi private constructor() {
    val service: TjShowService = Retrofit.Builder()
            // System property huangmei.url.tjyy points the show search elsewhere.
            .baseUrl(System.getProperty("huangmei.url.tjyy", "http://weixin.tjyy8.com/ajax/repOrplaceSearchReportire/"))
            .addConverterFactory(YjyGsonConverterFactory.create())
            .build()
            .create(TjShowService::class.java)

    companion object {
        // Each read returns a new TjShowApi with its own client.
        val instance: TjShowApi
            get() = TjShowApi()
    }
}
