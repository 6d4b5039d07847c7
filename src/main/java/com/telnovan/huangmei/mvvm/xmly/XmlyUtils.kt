/*
 * Reports one exposure of a track to the Ximalaya open SDK, logging the album and track ids and
 * sending them with the current time.
 */
package com.telnovan.huangmei.mvvm.xmly

import com.telnovan.huangmei.utils.SysUtil
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.PostResponse

class XmlyUtils private constructor() {


    companion object {
        fun singleExposureRecord(albumId: String, trackId: String) {
            SysUtil.log("$albumId:$trackId")
            val map: MutableMap<String, String> = HashMap()
            map.put("album_id", albumId)
            map.put("track_id", trackId)
            map.put("exposure_at", "" + System.currentTimeMillis())
            // These two values are the same on every call.
            map.put("exposure_secs", "10")
            map.put("position", "3")
            // Both callbacks are empty, so callers get no success or error signal back.
            CommonRequest.singleExposureRecord(map, object : IDataCallBack<PostResponse?> {
                override fun onSuccess(postResponse: PostResponse?) {
                }

                override fun onError(i: Int, s: String) {}
            })

        }
    }
}
