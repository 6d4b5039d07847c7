package com.telnovan.huangmei.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import com.telnovan.huangmei.framework.BaseActivity

/**
 * Base of every ad screen: holds the container an ad is shown in and the reward ad state.
 */
open class BaseAdFrameActivity : BaseActivity() {
    private var container: ViewGroup? = null

    var rewardAdState: RewardAdState? = null
        private set

    fun bindAdContainer(container: FrameLayout) {
        this.container = container
    }

    fun adContainer(): ViewGroup? = container

    open fun loadInterstitial(force: Boolean) {
    }

    fun updateRewardAdState(state: RewardAdState) {
        rewardAdState = state
    }
}
