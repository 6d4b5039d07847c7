/*
 * Fetches up to 100 organizations from a Bmob backend, ordered by the sort field and skipping
 * those flagged deleted, into orgs. isLoading is true while the request runs, so observers can
 * react when it drops back to false. A private helper parses JSON map data with Gson.
 */
package com.telnovan.huangmei.mvvm.organization

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.gson.Gson

class OrganizationListViewModel {
    var orgs: ArrayList<Organization> = arrayListOf()
    var isLoading: ObservableBoolean = ObservableBoolean(false)

    fun  fetchOrganizations(){
        isLoading.set(true)
        val bq = BmobQuery<Organization>()
        bq.order("sort")
        bq.addWhereNotEqualTo("isDeleted", true)
        bq.setLimit(100)
        bq.findObjects(object : FindListener<Organization>() {
            override fun done(list: MutableList<Organization>?, e: BmobException?) {
                if(e == null){
                    // An error or an empty result leaves the previous orgs untouched; only a
                    // non-empty list replaces it.
                    if(list != null && !list.isEmpty()){
                        orgs.clear()
                        orgs.addAll(list)
                    }
                }
                isLoading.set(false)
            }
        })
    }

    private fun generateMapInfoFromString(mapImage: String): MapInfo? {
        var result: MapInfo? = null
        try {
            result = Gson().fromJson(mapImage, MapInfo::class.java)
        } catch (e: Exception) {
            // do nothing
        }
        return result
    }
}
