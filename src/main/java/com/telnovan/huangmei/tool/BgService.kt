/*
 * Background worker that updates search counters in Bmob from queued intents. The companion
 * starters put either a keyword or an Artist into an intent with its own action and start the
 * service. On Android O and later they start it as a foreground service, and onCreate then posts
 * the notification this requires. onHandleIntent runs on the IntentService worker thread, one
 * intent at a time, and dispatches by action: keywords go through insertOrUpdateKeyword, while
 * artists get their searchCount incremented through increaseCount.
 */
package com.telnovan.huangmei.tool

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.increaseCount
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.image.SearchKeyword

class BgService : IntentService(BgService::class.simpleName) {
    companion object {
        /**
         * A null or blank keyword is still sent; onHandleIntent discards it.
         */
        fun recordKeyword(ctx: Context, keyword: String?) {
            val i = Intent(ctx, BgService::class.java).apply {
                putExtra("keyword", keyword)
                action = "update_search_count"
            }
            // From Android O on, a service started this way must call startForeground soon after
            // it starts, which onCreate does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(i)
            } else {
                ctx.startService(i)
            }
        }
        fun startArtistUpdate(ctx: Context, artist: Artist) {
            val i = Intent(ctx, BgService::class.java).apply {
                putExtra("artist", artist)
                action = "update_search_count_artist"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(i)
            } else {
                ctx.startService(i)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to Notification.Builder below; creating a
            // channel whose id already exists does not add a second one.
            val channel = NotificationChannel(
                "my_channel_01", "update data",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)

            val notification = Notification.Builder(this, "my_channel_01")
                .setContentTitle(getString(R.string.app_name))
                .setContentText("缓存优化中")
                .build()

            // Uses notification id 1; the foreground state ends when the IntentService stops
            // itself after its queue is empty.
            startForeground(1, notification)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent?.action == "update_search_count") {
            val k = intent.getStringExtra("keyword")
            if (!k.isNullOrBlank()) {
                insertOrUpdateKeyword(k)
            }
        } else if (intent?.action == "update_search_count_artist") {
            (intent.getSerializableExtra("artist") as? Artist)?.run {
                increaseCount("searchCount")
            }
        }
    }

    /**
     * Looks up the keyword by exact text and then either increments the top match or saves a new
     * SearchKeyword; both steps run in asynchronous Bmob callbacks, so this method returns before
     * the lookup finishes.
     */
    fun insertOrUpdateKeyword(inputKeyword: String) {
        val query = BmobQuery<SearchKeyword>()
        query.addWhereEqualTo("text", inputKeyword)
        // If several records share the same text, ordering by descending searchCount makes list[0]
        // the one with the most searches.
        query.order("-searchCount")
        query.findObjects(object : FindListener<SearchKeyword>() {
            override fun done(list: List<SearchKeyword>?, e: BmobException?) {
                // A failed query does nothing: it neither increments an existing record nor
                // inserts a new one.
                if (e != null) return
                if (!list.isNullOrEmpty()) {
                    // 已有关键词则累加搜索次数
                    list[0].increaseCount("searchCount")
                } else {
                    SearchKeyword(inputKeyword).save(object : SaveListener<String>() {
                        override fun done(objectId: String?, e: BmobException?) {
                        }
                    })
                }
            }
        })
    }
}
