/*
 * Holds one audio track record as plain mutable data: text fields, three cover URL sizes,
 * counters, play URLs each paired with a size, and download details.
 */
package com.telnovan.huangmei.mvvm.xmly

/**
 * Every property is nullable with no default, so callers must pass all arguments and null-check
 * before use; generated equals and copy cover all properties.
 */
data class XmlyTrack(
    var id: Int?,
    var kind: String?,
    var category_id: Int?,
    var track_title: String?,
    var track_tags: String?,
    var track_intro: String?,
    var cover_url_small: String?,
    var cover_url_middle: String?,
    var cover_url_large: String?,
    var announcer: Announcer?,
    var duration: Int?,
    var play_count: Int?,
    var favorite_count: Int?,
    var comment_count: Int?,
    var download_count: Int?,
    var play_url_32: String?,
    var play_size_32: Int?,
    var play_url_64: String?,
    var play_size_64: Int?,
    var play_url_64_m4a: String?,
    var play_size_64_m4a: Int?,
    var play_url_24_m4a: String?,
    var play_size_24_m4a: Int?,
    var play_url_amr: String?,
    var play_size_amr: Int?,
    var can_download: Boolean?,
    var download_url: String?,
    var download_size: Int?,
    var subordinated_album: SubordinatedAlbum?,
    var source: Int?,
    var updated_at: Long?,
    var created_at: Long?,
    var order_num: Int?
)
