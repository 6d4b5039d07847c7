/*
 * Describes one entry with album, category, guid, image, title and link fields, all nullable
 * strings.
 */
package com.telnovan.huangmei.gather

data class CTVV2(
        var albumId: String? = null,
        var albumTitle: String? = null,
        var firstCategory: String? = null,
        var guid: String? = null,
        var image: String? = null,
        var secondCategory: String? = null,
        var title: String? = null,
        var url: String? = null
) {
    /**
     * The labels differ from the property names, e.g. album_id for albumId and fc for
     * firstCategory.
     */
    override fun toString(): String {
        return "CTVV2(album_id=$albumId, album_title=$albumTitle, fc=$firstCategory, guid=$guid, image=$image, sc=$secondCategory, title=$title, url=$url)"
    }
}
