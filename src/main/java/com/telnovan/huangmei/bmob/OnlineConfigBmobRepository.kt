package com.telnovan.huangmei.bmob

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.mvvm.config.OnlineConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OnlineConfigBmobRepository {

    /**
     * The live config (status 0, not deleted) with the highest sortOrder, or null when there is
     * none or the query fails.
     */
    suspend fun fetchOnlineConfig(): OnlineConfig? = suspendCoroutine { cont ->
        BmobQuery<OnlineConfig>()
            .order("-sortOrder")
            .addWhereNotEqualTo("isDeleted", true)
            .addWhereEqualTo("status", 0)
            .setLimit(1)
            .findObjects(object : FindListener<OnlineConfig>() {
                override fun done(list: List<OnlineConfig>?, e: BmobException?) {
                    cont.resume(if (e == null) list?.firstOrNull() else null)
                }
            })
    }
}
