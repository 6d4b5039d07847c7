package com.telnovan.huangmei.mvvm.show

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import java.util.Calendar

/**
 * The shows not deleted, by city tag: "全部" and one tag per city that has shows. Dated shows from
 * today on go to shows, soonest first; shows without a date are the routine ones. The selected tag
 * is kept across loads; at first it is the located city's, if it has one.
 */
class ShowForecastViewModel {
    val types = ArrayList<SimpleTag>()
    val shows = ArrayList<HmShow>()
    val routineShows = ArrayList<HmShow>()
    val loading = ObservableBoolean(false)
    val typesLoading = ObservableBoolean(false)

    fun loadShows() {
        loading.set(true)
        typesLoading.set(true)
        BmobQuery<HmShow>().addWhereNotEqualTo("isDeleted", true).order("timeStamp").setLimit(500)
            .findObjects(object : FindListener<HmShow>() {
                override fun done(list: MutableList<HmShow>?, e: BmobException?) {
                    val today = Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }.timeInMillis
                    val current = list.orEmpty().filter { it.timeStamp == 0L || it.timeStamp >= today }
                    val selected = types.firstOrNull { it.selected }?.name ?: SharedPreferencesUtil.getString("located_city")
                    types.clear()
                    types.add(SimpleTag("全部", 0, "all", current.size, false))
                    current.groupBy { it.city }.forEach { (city, l) ->
                        if (city.isNotBlank()) types.add(SimpleTag(city, types.size, "city", l.size, false))
                    }
                    (types.firstOrNull { it.name == selected } ?: types[0]).selected = true
                    typesLoading.set(false)
                    val city = types.first { it.selected }.name
                    val inCity = current.filter { types[0].selected || it.city == city }
                    shows.clear()
                    shows.addAll(inCity.filter { it.timeStamp > 0 })
                    routineShows.clear()
                    routineShows.addAll(inCity.filter { it.timeStamp == 0L })
                    loading.set(false)
                }
            })
    }
}
