package com.telnovan.huangmei.mvvm.facemerge

/**
 * A filter tag of the face-merge templates: field is the template field it matches ("genre",
 * "artist", "tag", "tag1"; "type" keeps joined ones, "popular" the most played) and text the value.
 */
class FaceMergeTag(
    var text: String = "",
    var field: String = "",
    var count: Int = 0,
    var isChecked: Boolean = false
)
