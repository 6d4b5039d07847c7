/*
 * Receives reward video events from the ad SDK for one CsjRewardManager, mostly only logging them.
 * A reward verify callback hands control back to the manager's activity through onAdDismissed,
 * whatever the verify result. onRewardArrived unpacks extraInfo into a RewardBundleModel, logs its
 * name, amount and suggested percent, and stops with the server error when the reward is invalid.
 * Valid rewards of type 0 are logged as normal rewards unless the manager set skipNormalReward.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.telnovan.huangmei.utils.SysUtil

class CsjRewardAdListener(private val manager: CsjRewardManager): TTRewardVideoAd.RewardAdInteractionListener {
    override fun onAdShow() {
        SysUtil.log("rewardVideoAd show")
    }

    override fun onAdVideoBarClick() {
        SysUtil.log("rewardVideoAd bar click")
    }

    override fun onAdClose() {
        SysUtil.log("rewardVideoAd close")
    }

    override fun onVideoComplete() {
        SysUtil.log("rewardVideoAd complete")
    }

    override fun onVideoError() {
        SysUtil.log("rewardVideoAd error")
    }

    override fun onRewardVerify(
        verify: Boolean,
        amount: Int,
        rewardName: String,
        errorCode: Int,
        errorMsg: String
    ) {
        val msg = "verify:$verify amount:$amount name:$rewardName errorCode:$errorCode errorMsg:$errorMsg"
        SysUtil.log("Callback --> $msg")
        // Runs even when verify is false or errorCode is set, so the activity hook fires for
        // failed verifications too.
        manager.activity.onAdDismissed()
    }

    override fun onSkippedVideo() {
        SysUtil.log("rewardVideoAd has onSkippedVideo")
    }

    override fun onRewardArrived(rewardIsValid: Boolean, rewardType: Int, extraInfo: Bundle) {
        val rewardBundleModel = RewardBundleModel(extraInfo)


        SysUtil.log(
            """
                        Callback --> rewardVideoAd has onRewardArrived 
                        奖励是否有效：$rewardIsValid
                        奖励类型：$rewardType
                        奖励名称：${rewardBundleModel.rewardName}
                        奖励数量：${rewardBundleModel.rewardAmount}
                        建议奖励百分比：${rewardBundleModel.rewardPercent}
                                    """.trimIndent()
        )

        // Invalid rewards log the server error fields and return before the normal-reward branch.
        if (!rewardIsValid) {
            SysUtil.log(
                "发送奖励失败 code：${rewardBundleModel.serverErrorCode}\n" +
                        " msg：${rewardBundleModel.serverErrorMsg}"
            )
            return
        }
        // Only type 0 with skipNormalReward false reaches this log; other types fall through with
        // nothing done.
        if (!manager.skipNormalReward && rewardType == 0) {
            SysUtil.log(
                """
                                普通奖励发放，name:${rewardBundleModel.rewardName}
                                amount:${rewardBundleModel.rewardAmount}
                                            """.trimIndent()
            )
        }
    }
}
