package com.telnovan.huangmei.gather.qin

/**
 * 视频简介
 * */
data class VQinqzzdjy(
    var editor:String,
    var id:Int,
    var playtime:Int,
    var published:String,
    var thumb:String,
    var title:String,
    var url:String,
    var video:String,
    var wapurl:String
)
