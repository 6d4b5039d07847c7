/*
 * Loads FocusNews rows of one albumId from Bmob into announcements, holding isLoading true while
 * the query runs. Callers set announcementType before fetching and watch isLoading, since the list
 * is changed in place.
 */
package com.telnovan.huangmei.mvvm.af

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.FocusNews

class AFAnnouncementViewModel {

    val isLoading = ObservableBoolean(false)

    var announcements = ArrayList<FocusNews>()

    var announcementType = 0

    fun fetchAFAnnouncements() {
        isLoading.set(true)

        val queryCond = BmobQuery<FocusNews>()
        // Pinned rows come first, then by sortOrder, both in descending order.
        queryCond.order("-pinned,-sortOrder")
        queryCond.addWhereNotEqualTo("isDeleted", true)
        queryCond.addWhereEqualTo("status", 0)
        queryCond.addWhereEqualTo("albumId", announcementType)
        // Bmob returns 10 rows unless told; 500 is its most.
        queryCond.setLimit(500)
        queryCond.findObjects(object : FindListener<FocusNews>() {
            override fun done(result: List<FocusNews>?, e: BmobException?) {
                if (e == null && result != null) {
                    // On an error the list keeps its old rows.
                    announcements.clear()
                    announcements.addAll(result)
                }
                // Cleared in every case so the loading view always ends.
                isLoading.set(false)
            }
        })
    }
}
