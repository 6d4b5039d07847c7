package com.telnovan.huangmei.mvvm.xmly

import cn.bmob.v3.BmobObject

/**
 * A Ximalaya album kept on Bmob; coverPath comes without "http://".
 */
class HmAlbum : BmobObject() {
    var albumId: Long? = null
    var playCount: Long? = null
    var trackCount: Long? = null
    var title: String? = null
    var anchorName: String? = null
    var coverPath: String? = null
    var updateCount = 0
}
