/*
 * Logs, for each item of a successful Bmob batch, whether that item succeeded or failed, using its
 * zero-based position in the results.
 */
package com.telnovan.huangmei.gather

import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListListener
import com.telnovan.huangmei.utils.log

class CtvvBatchListener : QueryListListener<BatchResult>() {
    override fun done(results: MutableList<BatchResult>?, e: BmobException?) {
        if(e == null && results != null) {
            for(i in results.indices) {
                val result = results[i]
                val ex = result.error
                // A null error on a BatchResult marks that item as succeeded; if the whole request
                // fails, nothing is logged.
                if (ex == null) {
                    log("第" + i + "个成功")
                } else {
                    log("第" + i + "个失败")
                }
            }
        }
    }
}
