/*
 * Loads festival schedules from Bmob and reports progress through isLoading, which is set true
 * before the query and false in the callback. Observers should read schedules only after isLoading
 * turns false.
 */
package com.telnovan.huangmei.mvvm.af

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import java.util.ArrayList

class AfScheduleListViewModel {
    var schedules= ArrayList<AfSchedule>()
    var isLoading = ObservableBoolean(false)

    fun fetchSchedules(){
        isLoading.set(true)
        val query = BmobQuery<AfSchedule>()
        query.order("order")
        // Records without an isDeleted value still match, because the filter excludes only those
        // equal to true.
        query.addWhereNotEqualTo("isDeleted", true)
        // 最多查询100条数据，若没有，默认返回10条数据
        query.setLimit(100)
        query.findObjects(object : FindListener<AfSchedule>() {
            override fun done(list: List<AfSchedule>?, e: BmobException?) {
                // On an error, a null result or an empty result, the previous schedules are kept,
                // but loading still ends.
                if (e == null && list != null && list.isNotEmpty()) {
                    this@AfScheduleListViewModel.schedules.clear()
                    this@AfScheduleListViewModel.schedules.addAll(list)
                }
                this@AfScheduleListViewModel.isLoading.set(false)
            }
        })
    }
}
