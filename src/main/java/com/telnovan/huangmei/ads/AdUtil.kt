/*
 * Keeps the ad slot IDs as fixed strings in lazily cached companion properties, hands them out
 * through getters, and sets up and starts TTAdSdk. Other ad classes read a slot ID through a
 * getter when they build an AdSlot, so each value is computed on first use and then reused.
 * initSdk builds the config with buildConfig, which pulls in the app ID and a custom controller,
 * passes it to TTAdSdk.init and then calls TTAdSdk.start, whose callback only logs. canShowAds is
 * the shared gate that the activities and the feed loader check before they load ads.
 */
package com.telnovan.huangmei.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.isActiveWithinDay
import com.telnovan.huangmei.utils.isReviewing

class AdUtil {

    companion object {
        private fun appIdValue() = "PLACEHOLDER_APP_ID"
        private fun homeInterstitialIdValue() = "PLACEHOLDER_HOME_INTERSTITIAL_ID"
        private fun searchResInterstitialIdValue() = "PLACEHOLDER_SEARCH_RES_INTERSTITIAL_ID"
        private fun defaultInterstitialIdValue() = "PLACEHOLDER_DEFAULT_INTERSTITIAL_ID"
        private fun rewardSlotIdValue() = "PLACEHOLDER_REWARD_SLOT_ID"
        private fun dramasFeedIdValue() = "PLACEHOLDER_DRAMAS_FEED_ID"
        private fun backupSlotIdValue() = "PLACEHOLDER_BACKUP_SLOT_ID"
        private fun operaBannerIdValue() = "PLACEHOLDER_OPERA_BANNER_ID"
        private fun defaultBannerIdValue() = "PLACEHOLDER_DEFAULT_BANNER_ID"
        private fun fallbackFeedIdValue() = ""
        private fun webBannerIdValue() = "PLACEHOLDER_WEB_BANNER_ID"
        private fun searchBannerIdValue() = "PLACEHOLDER_SEARCH_BANNER_ID"

        /**
         * The renamed JVM getters stop these private delegated properties from clashing with the
         * public getX() functions below, which would otherwise compile to the same JVM signatures;
         * lazy computes each value on first read and then caches it.
         */
        @get:JvmName("appIdId") private val appId by lazy { appIdValue() }
        @get:JvmName("webBannerId") private val webBanner by lazy { webBannerIdValue() }
        @get:JvmName("operaBannerId") private val operaBanner by lazy { operaBannerIdValue() }
        @get:JvmName("searchBannerId") private val searchBanner by lazy { searchBannerIdValue() }
        @get:JvmName("defaultBannerId") private val defaultBanner by lazy { defaultBannerIdValue() }
        @get:JvmName("homeInterstitialId") private val homeInterstitial by lazy { homeInterstitialIdValue() }
        @get:JvmName("searchResInterstitialId") private val searchResInterstitial by lazy { searchResInterstitialIdValue() }
        @get:JvmName("defaultInterstitialId") private val defaultInterstitial by lazy { defaultInterstitialIdValue() }
        @get:JvmName("rewardSlotId") private val rewardSlot by lazy { rewardSlotIdValue() }
        @get:JvmName("dramasFeedId") private val dramasFeed by lazy { dramasFeedIdValue() }
        @get:JvmName("fallbackFeedId") private val fallbackFeed by lazy { fallbackFeedIdValue() }
        @get:JvmName("backupSlotId") private val backupSlot by lazy { backupSlotIdValue() }



        fun hasAppId(): Boolean = getBackupSlot().isNotEmpty()

        // 对外的取值方法，供使用方安全取用
        fun getAppId(): String = appId
        fun getRewardSlot(): String = rewardSlot
        fun getOperaBanner(): String = operaBanner
        fun getDefaultBanner() = defaultBanner
        fun getSearchBanner() = searchBanner
        fun getWebBanner() = webBanner
        fun getDramasFeed(): String = dramasFeed
        fun getFallbackFeed(): String = fallbackFeed
        fun getHomeInterstitial() = homeInterstitial
        fun getDefaultInterstitial() = defaultInterstitial
        fun getSearchResInterstitial() = searchResInterstitial
        fun getBackupSlot() = backupSlot
        fun isDefaultBannerOn(ctx: Context): Boolean = getDefaultBanner().isNotEmpty()

        /**
         * When activity is null the app name passed to the builder is null, and each call attaches
         * a fresh controller from getTTCustomController.
         */
        fun buildConfig(activity: BaseActivity?): TTAdConfig {
            return TTAdConfig.Builder()
                .appId(getAppId())
                .appName(activity?.getString(R.string.app_name))
                .h(true)
                .e(false)
                .g(0)
                .f(false)
                .customController(getTTCustomController())
                .build()
        }

        /**
         * Builds a new anonymous controller on every call, so each built config gets its own
         * instance; it also supplies its own mediation privacy config object.
         */
        fun getTTCustomController(): TTCustomController {
            return object : TTCustomController() {
                override fun i(): Boolean = true;

                override fun getMediationPrivacyConfig(): MediationPrivacyConfig {
                    return object : MediationPrivacyConfig() {
                        override fun c(): Boolean = false;
                    }
                }
            }
        }

        @JvmStatic
        fun initSdk(activity: BaseActivity, application: BaseApplication) {
            TTAdSdk.init(application, buildConfig(activity))
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun fail(code: Int, msg: String?) {
                    SysUtil.log("TTAdSdk init fail: $code , $msg")
                }

                override fun success() {
                    SysUtil.log("TTAdSdk init success")
                }
            })
        }
        // 全局判断是否可以展示广告
        fun Context.canShowAds(): Boolean {
            // Ads are allowed only when both helpers return false; because this extension is
            // declared in the companion, callers must import AdUtil.Companion.canShowAds to use it
            // on a Context.
            return !isReviewing() && !isActiveWithinDay()
        }

        fun prepareAds(activity: BaseActivity) {
        }
    }

}
