/*
 * Sends a labeled custom event to Umeng analytics through MobclickAgent.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import com.umeng.analytics.MobclickAgent

object UmengEvent {
    /*
    使用友盟记录用户事件
    */
    fun recordEvent(context: Context?, event: String?, label: String?){
        // Any null argument turns the call into a silent no-op.
        if (context == null || event == null || label == null){
            return
        }
        MobclickAgent.onEvent(context, event, label)
    }
}
