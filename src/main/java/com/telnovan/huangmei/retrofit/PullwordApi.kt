/*
 * Builds a Retrofit client for the word split service; the scalars converter passes plain strings
 * and primitives rather than JSON objects.
 */
package com.telnovan.huangmei.retrofit

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class PullwordApi private constructor() {
    private object ApiHolder {
        val api = PullwordApi()
    }

    private val service: PullwordService = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(PullwordService::class.java)

    companion object {
        // System property huangmei.url.pullword points the word split elsewhere.
        private val baseUrl: String = System.getProperty("huangmei.url.pullword", "http://api.pullword.com/")
    }
}
