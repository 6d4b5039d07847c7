/*
 * Runs background jobs picked by the intent action: writing a serializable value to the Paper
 * cache under a key, loading the opera list from Bmob into the "opera_list_cache" Paper key,
 * creating an Acc from an SnsInfo, and marking an SnsComment as deleted. Callers use the companion
 * start methods, which build an explicit intent with an action and extras under the top-level key
 * constants. onHandleIntent reads back those same keys and dispatches to one private handler. As
 * an IntentService it handles the queued intents one at a time on a worker thread, in the order
 * they were started.
 */
package com.telnovan.huangmei.framework

import android.app.IntentService
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.utils.SharedPreferencesUtil

import io.paperdb.Paper

import java.io.Serializable

class Mr6Service : IntentService("Mr6Service") {

    /**
     * A null intent, an intent with no action or an action not listed here does nothing.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            intent.action?.let {
                when (it) {
                    ACTION_SAVE_TO_CACHE -> {
                        // The `!!` throws if the key extra is missing; saveToCache always puts it.
                        handleActionSaveCache(
                            intent.getStringExtra(CACHE_KEY)!!,
                            intent.getSerializableExtra(CACHE_VALYE))
                    }
                    ACTION_FETCH_OPERAS -> {
                        handleActionFetchOpera()
                    }
                    ACTION_ADD_ACC -> {
                        addAcc(intent.getSerializableExtra(SNS_INFO))
                    }
                    ACTION_DELETE_SNS -> {
                        // Unlike addAcc, which checks the type, this cast throws
                        // ClassCastException if the extra is some other Serializable.
                        deleteSnsComment(intent.getSerializableExtra(COMMENT_INFO) as SnsComment?)
                    }
                }
            }
        }
    }

    private fun addAcc(sns: Serializable?) {
        // A null or non-SnsInfo extra is dropped without an Acc or a broadcast.
        if (sns !is SnsInfo) {
            return
        }
        val acc = Acc()
        acc.title = sns.extraInfo
        acc.status = 1
        // With nothing stored the default 999 gives order 1000 for the first Acc; the next gets
        // 1001, and so on.
        acc.order = SharedPreferencesUtil.getInt("max_acc_order", 999) + 1
        acc.sns = sns
        acc.save()
        // Storing the new order keeps the sequence going, and intents run one at a time, so two
        // adds here never read the same max.
        SharedPreferencesUtil.setInt("max_acc_order", acc.order)
        // Listeners for "action_acc_refresh" inside the app are told to reload.
        LocalBroadcastManager.getInstance(this@Mr6Service)
            .sendBroadcast(Intent("action_acc_refresh"))
    }

    private fun deleteSnsComment(cmt: SnsComment?) {
        // The row is kept and only flagged, so queries that exclude isDeleted, like the opera
        // fetch, skip it; passing null to update gives no listener, so the result is not reported.
        cmt!!.isDeleted = true
        cmt.update(null)
    }

    private fun handleActionSaveCache(key: String, data: Serializable?) {
        // The `!!` throws on a missing value; a later write under the same key replaces the
        // earlier one.
        Paper.book().write(key, data!!)
    }

    private fun handleActionFetchOpera() {
        val query = BmobQuery<Opera>()
        query.order("-sortOrder")
        // Not-equal-to true lets rows with isDeleted false or unset through.
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.setLimit(400)
        // The sns and acc objects are fetched along with each Opera instead of as bare references.
        query.include("sns,acc")
        query.findObjects(object : FindListener<Opera>() {
            override fun done(result: List<Opera>?, e: BmobException?) {
                if (e == null && result != null) {
                    // An error or an empty result leaves the earlier cached list in place.
                    if (result.isNotEmpty()) {
                        Paper.book().write("opera_list_cache", result)
                    }
                }
            }
        })
    }

    companion object {

        /**
         * Starts this service to fetch the opera list into the local cache.
         *
         * @see IntentService
         */
        @JvmStatic
        fun startFetchOperas(context: Context) {
            val intent = Intent(context, Mr6Service::class.java).apply {
                action = ACTION_FETCH_OPERAS
            }
            context.startService(intent)
        }

        /**
         * Starts this service to write the given content into the cache under the given key.
         *
         * @see IntentService
         */
        fun saveToCache(
            context: Context,
            cacheKey: String,
            content: Serializable
        ) {
            val intent = Intent(context, Mr6Service::class.java).apply {
                action = ACTION_SAVE_TO_CACHE
                putExtra(CACHE_KEY, cacheKey)
                putExtra(CACHE_VALYE, content)
            }
            context.startService(intent)
        }

        @JvmStatic
        fun addAccInfoBySns(context: Context, sns: SnsInfo) {
            val intent = Intent(context, Mr6Service::class.java).apply {
                action = ACTION_ADD_ACC
                putExtra(SNS_INFO, sns)
            }
            context.startService(intent)
        }

        /**
         * Starts this service to mark the given comment as deleted.
         *
         * @see IntentService
         */
        @JvmStatic
        fun deleteComment(context: Context,
                          comment : SnsComment) {
            val intent = Intent(context, Mr6Service::class.java).apply {
                action = ACTION_DELETE_SNS
                putExtra(COMMENT_INFO, comment)
            }
            context.startService(intent)
        }
    }
}

/**
 * The start methods and onHandleIntent must use these same action strings, or intents reach no
 * branch.
 */
const val ACTION_SAVE_TO_CACHE = "com.telnovan.huangmei.framework.action.savetocache"
const val ACTION_FETCH_OPERAS = "com.telnovan.huangmei.framework.action.fetchoperas"
const val ACTION_ADD_ACC = "com.telnovan.huangmei.framework.action.addacc"
const val ACTION_DELETE_SNS = "com.telnovan.huangmei.framework.action.deletesns"
/**
 * Extra keys shared by the start methods and onHandleIntent.
 */
const val CACHE_KEY = "cache_key"
const val CACHE_VALYE = "cache_value"
const val SNS_INFO = "sns_info"
const val COMMENT_INFO = "comment_info"
