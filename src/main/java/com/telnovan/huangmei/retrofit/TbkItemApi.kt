package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TbkItemApi private constructor() {
    private object ApiHolder {
        val api = TbkItemApi()
    }

    val service: TbkItemService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TbkItemService::class.java)

    companion object {
        @JvmStatic
        fun getApi(): TbkItemApi = ApiHolder.api

        // System property huangmei.url.tbk points the Taobao gateway elsewhere.
        private val baseUrl: String = System.getProperty("huangmei.url.tbk", "https://eco.taobao.com/")
    }
}
