/*
 * Opens pages in the Taobao app through the Alibaba Baichuan trade SDK: either an item's detail
 * page by its id or the shopping cart. Both calls raise the caller's loadingObservable before
 * launching and lower it in the success or failure callback. In either callback the result or the
 * error code is shown as a toast. Both use the same open type, isv_code extra and taoke
 * parameters.
 */
package com.telnovan.huangmei.mvvm.shopping

import android.app.Activity
import androidx.databinding.ObservableBoolean

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.model.TradeResult
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil

object TaobaoUtils {

    fun openTaobaoDetail(itemId: String, activity: Activity, loadingObservable: ObservableBoolean) {

        // Raised first so that an observer can show progress until one of the trade callbacks
        // fires.
        loadingObservable.set(true)
        val exParams = HashMap<String, String>()
        exParams["isv_code"] = "appisvcode"

        val alibcShowParams = AlibcShowParams(OpenType.Native, false)
        AlibcTrade.show(activity, AlibcDetailPage(itemId),
                alibcShowParams, AlibcTaokeParams("YOUR_TAOKE_PID", "", ""), exParams,
                object : AlibcTradeCallback {
                    override fun onTradeSuccess(tradeResult: TradeResult) {
                        loadingObservable.set(false)
                        ToastUtil.show(activity, ":" + tradeResult.toString())
                    }

                    override fun onFailure(code: Int, msg: String) {
                        loadingObservable.set(false)
                        // The toast shows the SDK's failure code in parentheses, followed by its
                        // message.
                        ToastUtil.show(activity, "($code):$msg")
                    }
                })
    }

    fun gotoShopcart(activity: Activity, loadingObservable: ObservableBoolean) {
        loadingObservable.set(true)
        // The notice appears only the first time, because the download_show_toast preference stays
        // true from then on, across launches.
        if (!SharedPreferencesUtil.getBoolean("download_show_toast", false)) {
            ToastUtil.show(activity, "跳转淘宝中...")
            SharedPreferencesUtil.setBoolean("download_show_toast", true)
        }
        val exParams = HashMap<String, String>()
        exParams["isv_code"] = "appisvcode"
        val alibcShowParams = AlibcShowParams(OpenType.Native, false)

        AlibcTrade.show(activity, AlibcMyCartsPage(), alibcShowParams, AlibcTaokeParams("YOUR_TAOKE_PID", "", ""),
                exParams, object : AlibcTradeCallback {
            override fun onTradeSuccess(tradeResult: TradeResult) {
                ToastUtil.show(activity, ":" + tradeResult.toString())

                loadingObservable.set(false)
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtil.show(activity, "($code):$msg")
                loadingObservable.set(false)
            }
        })
    }

}
