/*
 * Holds one festival schedule entry stored as a Bmob object; type selects its tab, 1 to 4, and
 * locationPoints holds a coordinate string.
 */
package com.telnovan.huangmei.mvvm.af

import cn.bmob.v3.BmobObject

class AfSchedule(
        var title: String,
        var time: String,
        var location: String,
        var type: Int,
        var content: String,                //活动内容
        var CompetentOrg: String,           //上级指导单位
        var ResponsibleOrg: String,         //主办单位
        var locationPoints:String           //经纬度坐标 [114.174,27.838]
):BmobObject()
