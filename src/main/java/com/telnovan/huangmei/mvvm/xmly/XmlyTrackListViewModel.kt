/*
 * Searches the Ximalaya open SDK for tracks matching the keyword joined with an opera name, then
 * refills the shared track list and clears the loading flag.
 */
package com.telnovan.huangmei.mvvm.xmly

import androidx.databinding.ObservableBoolean
import com.telnovan.huangmei.utils.BizUtil
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.track.SearchTrackList
import com.ximalaya.ting.android.opensdk.model.track.Track

class XmlyTrackListViewModel {

    /**
     * Replaced in place on each successful search; an error keeps the earlier results.
     */
    val tracks: ArrayList<Track> = arrayListOf()
    var keyword: String = "黄梅戏"
    var isLoading = ObservableBoolean(false)

    fun searchXmlyTracks(operaName: String) {
        val map: MutableMap<String, String> = HashMap()
        map["q"] = BizUtil.joinKeywords(keyword, operaName)
        map["calc_dimension"] = 3.toString()
        map["count"] = 200.toString()
        isLoading.set(true)
        CommonRequest.getSearchedTracks(map, object : IDataCallBack<SearchTrackList> {
            override fun onSuccess(t: SearchTrackList?) {
                tracks.clear()
                t?.tracks?.let {
                    tracks.addAll(it)
                }
                // Cleared after the list is refilled, so anyone watching this flag reads the new
                // tracks; a null result leaves the list empty.
                isLoading.set(false)
            }

            override fun onError(code: Int, message: String?) {
                isLoading.set(false)
            }
        })
    }
}
