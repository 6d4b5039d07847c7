/*
 * Holds one content record: counters (pv, digg, shares, comments), publication and subtitle
 * fields, PC and wap URLs, a video link and a nested Thumb. Every property is a non-null var, so
 * each one must be passed to the constructor.
 */
package com.telnovan.huangmei.gather.qin

data class VQin(
    var all_pv:Int,
    var appid:Int,
    var author:String,
    var catids:String,
    var click_pv:Int,
    var comments:Int,
    var content_attribute:Int,
    var description:String,
    var digg:Int,
    var id:String,
    var is_hot_content:Boolean,
    var keyword:String,
    var linksubtitle:String,
    var model:String,
    var pcurl:String,
    var playtime:String,
    var published:Int,
    var pv:Int,
    var recommend:Int,
    var scopesubtitle:String,
    var shares:Int,
    var sort:Int,
    var source:String,
    var sourceurl:String,
    var subtitle:String,
    var thumb:Thumb,
    var thumb_ratio:Int,
    var title:String,
    var tran_published:String,
    var url:String,
    var video:String,
    var virtual_digg:String,
    var virtual_pv:String,
    var waptitle:String,
    var wapurl:String
)
