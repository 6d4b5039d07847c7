package com.telnovan.huangmei.retrofit

import com.telnovan.huangmei.entity.gson.TbkItemGetEntity
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TbkItemService {
    /**
     * One call of the Taobao open platform; map holds the method, its parameters and the sign.
     */
    @FormUrlEncoded
    @POST("router/rest")
    fun postResult(@FieldMap map: Map<String, String>): Call<TbkItemGetEntity>
}
