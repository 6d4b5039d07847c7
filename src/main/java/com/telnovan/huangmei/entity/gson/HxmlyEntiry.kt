package com.telnovan.huangmei.entity.gson

/**
 * Body of the Ximalaya category album list; coverPath comes without "http://".
 */
class HxmlyEntiry(var data: Data? = null) {
    class Data(var albums: List<Album>? = null)
    class Album(
        var albumId: Long? = null,
        var playCount: Long? = null,
        var trackCount: Long? = null,
        var title: String? = null,
        var anchorName: String? = null,
        var coverPath: String? = null
    )
}
