package com.telnovan.huangmei.mvvm.video

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobRelation

/**
 * A video. sType "web" is a web page at webUrl; type 1 is an album of videos, whose videos carry
 * its objectId as albumId. url is the video file, tags its tags comma-joined; likes holds the users
 * who like it.
 */
class HmVideo : BmobObject() {
    var title = ""
    var coverImage = ""
    var sType = ""
    var webUrl = ""
    var url = ""
    var tags = ""
    var albumId = ""
    var type = 0
    var playedCount = 0
    var isDeleted = false
    var likes: BmobRelation? = null

    fun generatePlayedCountText(): String =
        if (playedCount < 10000) "${playedCount}次播放"
        else String.format("%.1f万次播放", playedCount / 10000f)
}
