/*
 * Holds one item's description, image, order, type, link and video identifiers as nullable
 * strings.
 */
package com.telnovan.huangmei.gather

data class CTVV(
        var description: String? = null,
        var imageUrl: String? = null,
        var order: String? = null,
        var type: String? = null,
        var url: String? = null,
        var videoId: String? = null,
        var videoSetId: String? = null
) {
    /**
     * Uses short labels such as desc, t, vid and vsid instead of the property names.
     */
    override fun toString(): String {
        return "CTVV(desc=$description, img=$imageUrl, order=$order, t=$type, url=$url, vid=$videoId, vsid=$videoSetId)"
    }
}
