/*
 * Reads the five reward values once, at construction. A missing key gives null for the strings and
 * 0 for the int and float fields.
 */
package com.telnovan.huangmei.ads

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Reads the reward fields of the extra bundle that onRewardArrived hands over.
 */
class RewardBundleModel(bundle: Bundle) {
    val rewardName: String? = bundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_NAME)
    val rewardAmount = bundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_AMOUNT)
    val rewardPercent = bundle.getFloat(TTRewardVideoAd.REWARD_EXTRA_KEY_REWARD_PROPOSE)
    val serverErrorCode = bundle.getInt(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_CODE)
    val serverErrorMsg: String? = bundle.getString(TTRewardVideoAd.REWARD_EXTRA_KEY_ERROR_MSG)
}
