/*
 * Holds one lazily built Retrofit client for KgMp4Service, reached through KgMp4Api.api.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KgMp4Api {
    val service: KgMp4Service = Retrofit.Builder()
        // System property huangmei.url.kgmp4 points the video host elsewhere.
        .baseUrl(System.getProperty("huangmei.url.kgmp4", "http://m.kugou.com/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(KgMp4Service::class.java)

    companion object {
        val api: KgMp4Api get() = ApiHolder.api
    }

    /**
     * The nested object is initialized on first access to api, so the Retrofit instance is built
     * once, on demand, under the JVM's thread-safe class initialization.
     */
    private object ApiHolder {
        val api = KgMp4Api()
    }
}
