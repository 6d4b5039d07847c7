package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit

class DmShowApi private constructor() {
    /**
     * Holder object gives a lazily created singleton, built once on first access to instance.
     */
    private object ApiHolder {
        val api = DmShowApi()
    }

    val service: DmShowService = Retrofit.Builder()
            // System property huangmei.url.damai points the show search elsewhere.
            .baseUrl(System.getProperty("huangmei.url.damai", "https://search.damai.cn/"))
            .addConverterFactory(YjyGsonConverterFactory.create())
            .build()
            .create(DmShowService::class.java)

    companion object {
        val instance: DmShowApi
            get() = ApiHolder.api
    }
}
