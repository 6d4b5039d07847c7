package com.telnovan.huangmei.mvvm.hmnews

import cn.bmob.v3.BmobObject

/**
 * A news row kept on Bmob.
 */
class HmNews : BmobObject() {
    var isDeleted = false
}
