/*
 * Searches albums whose text matches keyword through CommonRequest.getSearchedAlbums, asking for
 * up to 100 results, and replaces the albums list with them. isLoading is set true before the
 * request and false in both callbacks, so bound views can show progress. Only isLoading is
 * observable; albums is a plain list.
 */
package com.telnovan.huangmei.mvvm.xmly

import androidx.databinding.ObservableBoolean
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList

class XmlyAlbumListViewModel {
    var keyword = "黄梅戏"
    val albums = arrayListOf<Album>()

    var isLoading = ObservableBoolean(false)

    fun searchXmlyAlbums() {
        val map = hashMapOf<String, String>()
        map["q"] = keyword
        map["calc_dimension"] = "3"
        map["count"] = "100"
        isLoading.set(true)
        CommonRequest.getSearchedAlbums(map, object : IDataCallBack<SearchAlbumList> {

            override fun onSuccess(searchAlbumList: SearchAlbumList?) {
                // Clearing before the null check means a null or album-less result leaves the list
                // empty, while an error keeps the old contents.
                albums.clear()
                if (searchAlbumList != null && searchAlbumList.albums != null) {
                    albums.addAll(searchAlbumList.albums!!)
                }
                isLoading.set(false)
            }

            override fun onError(code: Int, message: String?) {
                isLoading.set(false)
            }
        })
    }

}
