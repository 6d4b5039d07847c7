/*
 * Looks up a fixed set of operas in Bmob from the IntentService worker and logs them as JSON, each
 * reduced to avatar, title and id. The query sorts, filters and loads the sns relation, then hands
 * results to a FindListener that maps each Opera through toSimpleOpera. The companion helpers
 * start this service, or WeatherService with an organization list under the org_list extra.
 */
package com.telnovan.huangmei.tool

import android.app.IntentService
import android.content.Context
import android.content.Intent
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.gson.Gson
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.board.SimpleOpera
import com.telnovan.huangmei.mvvm.organization.Organization
import com.telnovan.huangmei.mvvm.organization.WeatherService
import com.telnovan.huangmei.utils.LogUtil

class EService : IntentService("EService") {
    override fun onHandleIntent(intent: Intent?) {
        val operaIds = arrayListOf<String>()
        with(operaIds) {
            add("OWWH4gg1")
            add("cFBwoJJW")
            add("2Cm7C116")
            add("9meDEUUz")
            add("iF5i499L")
            add("m39XpKKs")
            add("Zsdie112")
        }
        val query = BmobQuery<Opera>()
        // The leading minus sorts by sortOrder in descending order.
        query.order("-sortOrder")
        // Together with the status filter, this keeps only operas not marked deleted and whose
        // status is 0.
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.include("sns")
        // Only operas whose objectId is in operaIds can match; ids with no matching row are simply
        // absent from the result.
        query.addWhereContainedIn("objectId", operaIds)

        query.findObjects(object : FindListener<Opera>() {
            override fun done(list: MutableList<Opera>?, e: BmobException?) {
                val simpleOperas = arrayListOf<SimpleOpera>()
                // The exception is not read, so when list is null the log shows an empty JSON
                // array.
                list?.forEach {
                    simpleOperas.add(toSimpleOpera(it))
                }
                LogUtil.w(Gson().toJson(simpleOperas))
            }
        })

    }

    private fun toSimpleOpera(o: Opera): SimpleOpera {
        val opera = SimpleOpera()
        opera.avatar = o.avatar
        opera.title = o.title
        opera.id = o.objectId
        return opera
    }


    companion object {
        fun start(ctx: Context) {
            ctx.startService(Intent(ctx, EService::class.java))
        }

        fun startWeather(context: Context, list: ArrayList<Organization>) {
            val intent = Intent(context, WeatherService::class.java)
            intent.action = "action_get_weather_info_from_he_weather"
            intent.putExtra("org_list", list)
            context.startService(intent)
        }
    }
}
