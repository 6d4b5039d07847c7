/*
 * Mirrors the nested JSON of an album search reply: data, then albumViews, then a list of views,
 * each wrapping one albumInfo. Every level is nullable and defaults to null, so readers null-check
 * each step.
 */
package com.telnovan.huangmei.entity.gson

/**
 * Body of the Ximalaya album search.
 */
class HxmlySearchEntity(var data: Data? = null) {
    class Data(var albumViews: AlbumViews? = null)
    class AlbumViews(var albums: List<AlbumView>? = null)
    class AlbumView(var albumInfo: AlbumInfo? = null)
    class AlbumInfo(
        var id: Long? = null,
        var play: Long? = null,
        var tracks: Long? = null,
        var title: String? = null,
        var intro: String? = null,
        var cover_path: String? = null
    )
}
