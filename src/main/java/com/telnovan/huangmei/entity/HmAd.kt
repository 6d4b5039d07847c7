package com.telnovan.huangmei.entity

import cn.bmob.v3.BmobObject

/**
 * A text ad of the home marquee; extra is the label shown beside the title.
 */
class HmAd : BmobObject() {
    var title = ""
    var extra = ""
    var url = ""
    var isDeleted = false
}
