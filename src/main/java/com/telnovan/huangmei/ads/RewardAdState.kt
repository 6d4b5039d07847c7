/*
 * Reward ad states kept on BaseAdFrameActivity through updateRewardAdState.
 */
package com.telnovan.huangmei.ads

enum class RewardAdState {
    READY, GIVEN
}
