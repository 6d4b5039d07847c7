/*
 * Turns every response body into the requested type with one Gson instance; request bodies are
 * left to other converters.
 */
package com.telnovan.huangmei.retrofit

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads answers with Gson, leniently, and also when they come wrapped as JSONP ("cb({...})").
 */
class YjyGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        Converter<ResponseBody, Any?> { body ->
            val s = body.use { it.string() }.trim()
            // Text starting with { or [ is parsed as it is; otherwise the part between the first
            // '(' and the last ')' is, so cb({"a":1}) yields {"a":1}.
            gson.fromJson(if (s.startsWith("{") || s.startsWith("[")) s else s.substring(s.indexOf('(') + 1, s.lastIndexOf(')')), type)
        }

    companion object {
        @JvmStatic
        fun create() = YjyGsonConverterFactory(Gson())
    }
}
