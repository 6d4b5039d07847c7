/*
 * Carries one news item as read by Gson, every field nullable so missing JSON keys stay null.
 */
package com.telnovan.huangmei.retrofit

import com.google.gson.annotations.SerializedName

/**
 * The img property reads the JSON key image; link, pubDate and title use their own names.
 */
data class JdnNews(@SerializedName("allList") var allList: List<Any>? = null,@SerializedName("channelId") var channelId: String? = null,@SerializedName("channelName") var channelName: String? = null,@SerializedName("desc") var desc: String? = null,@SerializedName("havePic") var havePic: Boolean? = null,@SerializedName("id") var id: String? = null,@SerializedName("imageurls") val imageurls: List<Any>? = null,@SerializedName("image") val img: String? = null,val link: String? = null,val pubDate: String? = null,@SerializedName("source") var source: String? = null,val title: String? = null)
