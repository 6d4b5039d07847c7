/*
 * Carries one feed entry's flags, counts, category, media details, images, title, publish time and
 * sequence number, each nullable.
 */
package com.telnovan.huangmei.gather

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor; equals and
 * hashCode compare all nineteen properties.
 */
data class CTVV1GBY(
        var allowAd: Int? = null,
        var allowComment: Int? = null,
        var allowShare: Int? = null,
        var cateName: String? = null,
        var commentCount: Int? = null,
        var feedType: String? = null,
        var guid: String? = null,
        var image1: String? = null,
        var image2: String? = null,
        var isSubed: Int? = null,
        var likeCount: Int? = null,
        var mediaId: String? = null,
        var mediaImg: String? = null,
        var mediaName: String? = null,
        var pubTime: Long? = null,
        var seqId: Int? = null,
        var title: String? = null,
        var vcount: Int? = null,
        var vduration: Int? = null
) {
    /**
     * Lists every property under its own name, in declaration order.
     */
    override fun toString(): String {
        return "CTVV1GBY(allowAd=$allowAd, allowComment=$allowComment, allowShare=$allowShare, cateName=$cateName, commentCount=$commentCount, feedType=$feedType, guid=$guid, image1=$image1, image2=$image2, isSubed=$isSubed, likeCount=$likeCount, mediaId=$mediaId, mediaImg=$mediaImg, mediaName=$mediaName, pubTime=$pubTime, seqId=$seqId, title=$title, vcount=$vcount, vduration=$vduration)"
    }
}
