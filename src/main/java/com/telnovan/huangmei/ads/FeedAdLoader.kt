/*
 * Fetches native feed ads from TTAdSdk and splices them into a RecyclerView's item list at a fixed
 * spacing. A loader is made through create or Builder, which takes the slot ID from the activity
 * type when none is given, and the constructor sets up the native instance only when ads may be
 * shown. loadAds calls loadFeedAds, which keeps only express ads that have a view and passes them
 * to insertAdsIntoList before the adapter is refreshed.
 */
package com.telnovan.huangmei.ads

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.telnovan.huangmei.ads.AdUtil.Companion.canShowAds
import com.telnovan.huangmei.mvvm.drama.DramasActivity
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SysUtil

class FeedAdLoader private constructor(
    private val context: Context,
    private val slotId: String,
    private val interval: Int,
    private val adCount: Int
) {
    private lateinit var ttAdNative: TTAdNative
    /**
     * Guards the lateinit ttAdNative: it stays false when canShowAds was false or no ad manager
     * existed at construction, and loadFeedAds then returns before touching the field, which would
     * otherwise throw.
     */
    private var initialized = false

    init {
        if (context.canShowAds()) {
            val ttAdManager = TTAdSdk.getAdManager()
            if (ttAdManager != null) {
                ttAdNative = ttAdManager.createAdNative(context.applicationContext)
                initialized = true
            }
        }

    }

    fun loadAds(items: MutableList<Any>, adapter: RecyclerView.Adapter<*>) {
        loadFeedAds(object : FeedAdLoadListener {
            override fun onFeedAdLoaded(ads: List<TTFeedAd>) {
                insertAdsIntoList(items, ads)
                adapter.notifyDataSetChanged()
            }

            override fun onFeedAdFailed(code: Int, msg: String) {
                SysUtil.log("loadFeedAd failed, code: $code, message: $msg")
            }
        })
    }

    interface FeedAdLoadListener {
        fun onFeedAdLoaded(ads: List<TTFeedAd>)
        // 广告加载失败
        fun onFeedAdFailed(code: Int, msg: String)
    }

    fun loadFeedAds(listener: FeedAdLoadListener) {
        if (!context.canShowAds()) return

        if (!initialized) {
            SysUtil.log("FeedAdLoader not initialized")
            return
        }

        // If dp2px returned 108 for 36 dp on a 1080-pixel-wide screen, the requested width would
        // be 972 px.
        val expressWidth =
            ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 36)
        val expressHeight = ScreenUtils.dp2px(context, 340)
        val adSlot = AdSlot.Builder()
            .setCodeId(slotId)
            .setImageAcceptedSize(
                expressWidth,
                expressHeight
            )
            .setAdCount(adCount)
            .build()

        ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>) {
                // -1 and -2 are local failure codes, separate from the SDK codes that onError
                // passes through.
                if (ads.isEmpty()) {
                    listener.onFeedAdFailed(-1, "No ads loaded")
                    return
                }
                SysUtil.log("loadFeedAd success, ads: ${ads.size}")
                SysUtil.log(ads.map { it.imageMode.toString() })

                val validAds = ads.filter {
                    it.mediationManager.isExpress && it.adView != null
                }
                if (validAds.isEmpty()) {
                    listener.onFeedAdFailed(-2, "No valid express ads")
                    return
                }

                listener.onFeedAdLoaded(validAds)
            }

            override fun onError(code: Int, msg: String) {
                SysUtil.log("loadFeedAd failed, code: $code, message: $msg")
                listener.onFeedAdFailed(code, msg)
            }
        })
    }


    /**
     * This only releases the ads; the items stay in the list.
     */
    fun destroyAds(items: List<Any>) {
        items.forEach { item ->
            if (item is TTFeedAd) {
                item.destroy()
            }
        }
    }

    /**
     * Positions are indexes into the list as it was before insertion: ad i goes at (i + 1) *
     * interval + offset, and the loop stops at the first position past the original size. With 12
     * items, interval 5 and 3 ads, the positions are 5 and 10, and the third ad is discarded.
     * Inserting from the highest position down keeps every position tied to the original items, so
     * the ads end up at indexes 5 and 11 of the 14-item list, while [5, 10] is returned.
     */
    fun insertAdsIntoList(items: MutableList<Any>, ads: List<TTFeedAd>, offset: Int = 0): List<Int> {
        val listSize = items.size
        val insertPositions = mutableListOf<Int>()
        for (i in ads.indices) {
            val position = (i + 1) * interval + offset
            if (position > listSize) break
            insertPositions.add(position)
        }

        val adsToInsert = ads.take(insertPositions.size)
        insertPositions
            .zip(adsToInsert)
            .sortedWith(compareByDescending { it.first })
            .forEach { (pos, ad) -> items.add(pos, ad) }

        SysUtil.log("Inserted ${adsToInsert.size} ads at positions $insertPositions")
        return insertPositions
    }

    class Builder(private val context: Context) {
        var slotId: String? = null
        var interval: Int = 5
        var adCount: Int = 3

        fun resolveSlotId(context: Context?): String {
            return when (context) {
                is DramasActivity -> AdUtil.getDramasFeed()
                else -> AdUtil.getFallbackFeed()
            }
        }

        fun build(): FeedAdLoader {
            // An explicitly set slotId is used as given; otherwise the ID comes from the builder's
            // own context, so DramasActivity gets the dramas feed and any other context gets the
            // fallback feed.
            val actualSlotId = slotId ?: resolveSlotId(context)
            return FeedAdLoader(context, actualSlotId, interval, adCount)
        }
    }


    companion object {
        fun create(
            context: Context,
            block: Builder.() -> Unit = {}
        ): FeedAdLoader {
            val builder = Builder(context)
            // The block runs on the builder before build, so it can override slotId, interval
            // (default 5) and adCount (default 3).
            return builder.apply(block).build()
        }
    }


}
