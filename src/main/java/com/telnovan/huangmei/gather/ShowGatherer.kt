/*
 * Collects show listings from two ticketing services and stores the ones not yet saved as HmShow
 * rows in Bmob. Each fetch method enqueues a Retrofit call, maps the response items to HmShow in
 * the callback, and passes the list to saveNew. saveNew chains three asynchronous Bmob steps: look
 * up the stored extraIds, read the highest order, then batch-insert. publishSharedLink is separate
 * and forwards a clipboard link to PublishArticleService.
 */
package com.telnovan.huangmei.gather

import android.content.Context
import cn.bmob.v3.BmobBatch
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListListener
import com.telnovan.huangmei.gather.show.DmResponse
import com.telnovan.huangmei.gather.show.TjShowResponse
import com.telnovan.huangmei.mvvm.secret.PublishArticleService
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.retrofit.DmShowApi
import com.telnovan.huangmei.retrofit.TjShowApi
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.toast
import com.telnovan.huangmei.utils.getClipboardText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShowGatherer {

    companion object {

        /**
         * Reads the clipboard once and either starts the submit service with the link or shows a
         * toast.
         */
        fun publishSharedLink(context: Context) {
            val link = getClipboardText(context)
            // Matching is literal and case-sensitive, so for the damai host only the http prefix
            // passes, and an https link to it gets the toast.
            if (link.isEmpty() || ( !link.startsWith("http://mp.weixin.qq.com") && !link.startsWith("https://mp.weixin.qq.com")
                    && !link.startsWith("https://m.toutiaocdn.cn/") && !link.startsWith("https://haokan.baidu.com/")
                    && !link.startsWith("http://www.miaopai.com") && !link.startsWith("http://damai.cn"))) {
                toast("~~~", context)
            } else {
                PublishArticleService.startSubmitArticles(context, link)
            }
        }
    }

    // Turns a show time into the date string used as its expire time
    private fun normalizeDate(date: String): String {
        return try {
            var r = date
            // Without a dash, a time like yyyy.MM.dd HH:mm keeps only yyyy.MM.dd, which then
            // becomes yyyy-MM-dd.
            if (!r.contains("-")) {
                if (r.length > 10) {
                    r = r.substring(0, 10)
                }
            } else {
                // With a dash, the characters at indices 5 to 10 are removed, so the range
                // yyyy.MM.dd-MM.dd keeps the year and the end day and becomes yyyy-MM-dd.
                r = r.removeRange(5, 11)
            }
            // Dots become dashes. A StringIndexOutOfBoundsException in these steps yields an empty
            // string instead.
            return r.replace(".","-")
        } catch (e: java.lang.StringIndexOutOfBoundsException) {
            ""
        }
    }

    /**
     * Fetches the shows for one opera keyword and saves those whose time is settled; a failed call
     * does nothing.
     */
    fun fetchDmShow(opera: String) {
        DmShowApi.instance.service.getShows(opera).enqueue(object : Callback<DmResponse> {
            override fun onFailure(call: Call<DmResponse>, t: Throwable) {
            }
            override fun onResponse(call: Call<DmResponse>, response: Response<DmResponse>) {
                val res = response.body()
                if (res != null) {
                    val data = res.data
                    if (data != null) {
                        val items = data.list
                        if (items != null) {
                            val shows = items.map {
                                val showTime = "${it.time}"
                                // Times with "周" drop the weekday (characters 10..12), others get
                                // double spaces collapsed once; dashed times pass through unchanged.
                                val date = if (!showTime.contains("-")) {
                                    if (showTime.contains("周")) {
                                        // For yyyy.MM.dd 周X HH:mm, indices 10 to 12 hold the
                                        // space, 周 and the weekday character, which leaves
                                        // yyyy.MM.dd HH:mm.
                                        showTime.removeRange(10..12)
                                    } else {
                                        showTime.replace("  "," ")
                                    }
                                } else {
                                    showTime
                                }
                                // An id like 1_1_123 loses its prefix for the ticket link, giving
                                // 123, while extraId keeps the full id used for duplicate checks.
                                val ticketId = if ("${it.id}".startsWith("1_1_")) "${it.id}".substring(4) else it.id
                                val hs = HmShow().apply {
                                    title = "${it.name}"
                                    // Adjacent title marks become commas and any leftover marks
                                    // are dropped, so 《A》 《B》 turns into A,B.
                                    plays = BizUtil.extractPlays("${it.name}").replace("》《",",").replace("》 《",",").replace("《","").replace("》","")
                                    city = "${it.city}"
                                    time = date
                                    // Relies on time being assigned on the line above, because it
                                    // reads the time property set inside this apply block.
                                    expireTime = normalizeDate(time)
                                    theater = "${it.venue}"
                                    avatar = "${it.image}"
                                    source = "damai"
                                    extraId = "${it.id}"
                                    ticketInfo = "https://detail.damai.cn/item.htm?id=${ticketId}"
                                    price = "${it.price}"
                                    deleted = false
                                }
                                hs.timeStamp = DateTimeUtil.getTimeStamp(hs.time)
                                hs
                            }
                            // Shows whose time text contains 待定 are not saved; the rest go to
                            // saveNew in one call.
                            saveNew(shows.filter { !it.time.contains("待定") })
                        }
                    }
                }
            }
        })
    }

    /**
     * Follows the same flow as fetchDmShow, with the city fixed to 天津 and no cleanup of the time
     * text; a failed call only logs its message.
     */
    fun fetchTjShow(opera: String) {
        TjShowApi.instance.service.getShows(opera).enqueue(object : Callback<TjShowResponse> {
            override fun onFailure(call: Call<TjShowResponse>, t: Throwable) {
                LogUtil.print(t.localizedMessage)
            }
            override fun onResponse(call: Call<TjShowResponse>, response: Response<TjShowResponse>) {
                val tjShowResponse = response.body()
                if (tjShowResponse != null) {
                    val list = tjShowResponse.list
                    if (list != null) {
                        val showLs = list.map {
                            HmShow().apply {
                                title = it.title
                                city = "天津"
                                time = it.time
                                timeStamp = DateTimeUtil.getTimeStamp(it.time)
                                // Takes the raw time without normalizeDate, unlike the damai
                                // mapping.
                                expireTime = time
                                theater = it.theater
                                source = "tjyy"
                                extraId = it.id
                                price = it.price
                                deleted = false
                                ticketInfo = "http://weixin.tjyy8.com/repertory/repertoryDetail/?id=${it.id}"
                                avatar = it.avatar
                            }
                        }
                        saveNew(showLs)
                    }
                }
            }
        })
    }

    /**
     * Stores the shows whose extraId is not stored yet for their source, each once. Reads the row
     * with the highest order first so new rows sort after it: every row of the batch gets max + 1,
     * or 1 when the lookup fails or the table is empty. Per-row batch results are not checked.
     */
    private fun saveNew(shows: List<HmShow>) {
        if (shows.isEmpty()) return
        // Only the first show's source is used as the filter; each caller builds a list with a
        // single source, so the filter fits every item.
        BmobQuery<HmShow>().addWhereEqualTo("source", shows[0].source)
            .addWhereContainedIn("extraId", shows.map { it.extraId })
            .setLimit(shows.size)
            .findObjects(object : FindListener<HmShow>() {
                override fun done(stored: MutableList<HmShow>?, e: BmobException?) {
                    if (e != null) return
                    val ids = stored.orEmpty().map { it.extraId }
                    // Drops the ids already stored, then keeps the first show for each extraId:
                    // candidates with ids 5, 5 and 9, where 9 is stored, leave one show with id 5.
                    val newShows = shows.filter { it.extraId !in ids }.distinctBy { it.extraId }
                    if (newShows.isEmpty()) return
                    BmobQuery<HmShow>().setLimit(1).order("-order").findObjects(object : FindListener<HmShow>() {
                        override fun done(result: MutableList<HmShow>?, exception: BmobException?) {
                            // If the highest stored order is 41, every new row gets 42.
                            val order = if (exception == null && !result.isNullOrEmpty()) result[0].order + 1 else 1
                            newShows.forEach { it.order = order }
                            BmobBatch().insertBatch(newShows).doBatch(object : QueryListListener<BatchResult>() {
                                override fun done(list: MutableList<BatchResult>?, e: BmobException?) {
                                }
                            })
                        }
                    })
                }
            })
    }
}
