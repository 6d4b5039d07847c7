/*
 * Runs after a Bmob batch operation and, when the whole request succeeds, shows a toast with the
 * number of per-item results.
 */
package com.telnovan.huangmei.gather

import android.content.Context
import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListListener
import com.telnovan.huangmei.utils.toast

class ChuanFBatchListener: QueryListListener<BatchResult>() {
    /**
     * Must be assigned before the batch callback fires, because reading an unset lateinit property
     * throws.
     */
    lateinit var context: Context
    override fun done(list: MutableList<BatchResult>?, e: BmobException?) {
        if(e == null && list != null) {
            toast("${list.size}", context)
        }
    }
}
