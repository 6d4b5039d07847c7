package com.telnovan.huangmei.mvvm.acc

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.entity.SnsInfo

/**
 * An accompaniment (伴奏). status 1 marks one still wanted, asked for by the post sns. lyric holds
 * the words, a line each.
 */
class Acc : BmobObject() {
    var title = ""
    var avatar = ""
    var url = ""
    var duration = ""
    var vocalString = ""
    var lyric = ""
    var status = 0
    var order = 0
    var sns: SnsInfo? = null
}
