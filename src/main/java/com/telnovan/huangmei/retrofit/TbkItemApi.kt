/*
 * Builds a Retrofit client for the Taobao gateway that decodes JSON with Gson and exposes
 * TbkItemService. Each getApi call constructs a new instance and reads the base URL property
 * again.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TbkItemApi private constructor() {
    val service: TbkItemService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TbkItemService::class.java)

    companion object {
        @JvmStatic
        fun getApi(): TbkItemApi = TbkItemApi()

        // System property huangmei.url.tbk points the Taobao gateway elsewhere.
        private val baseUrl: String get() = System.getProperty("huangmei.url.tbk", "https://eco.taobao.com/")
    }
}
