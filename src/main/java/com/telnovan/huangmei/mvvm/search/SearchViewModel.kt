/*
 * Holds the search screen's state: the current keyword, hot keywords from Bmob, and a
 * recent-keyword history persisted with Paper. The updating flag is raised around each change to
 * recentKeywords. loading is raised by refreshHotKeywords and cleared when the query answers.
 * search records the keyword into the history before starting the search through BizUtil.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.tool.CacheManager
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.normalizeText
import io.paperdb.Paper

class SearchViewModel(val context: Context) {
    var keyword=ObservableField(SearchKeyword())
    val searchResults = ArrayList<SearchKeyword>()
    var recentKeywords = ArrayList<SearchKeyword>()
    val loading = ObservableBoolean(false)
    val updating = ObservableBoolean(false)

    /**
     * Writes the now empty list under recent_keyword, so the cleared history stays cleared on the
     * next load.
     */
    fun clearRecentKeywords(){
        updating.set(true)
        recentKeywords.clear()
        updating.set(false)
        Paper.book().write("recent_keyword", recentKeywords)
    }

   fun queryHotKeywords(limit: Int){
        val query = BmobQuery<SearchKeyword>()
        query.order("-searchCount")
        query.addWhereNotEqualTo("isDelete", true)
        // Keeps only keywords searched more than ten times, most searched first, up to limit rows.
        query.addWhereGreaterThan("searchCount", 10)
        query.setLimit(limit)
        query.findObjects(object : FindListener<SearchKeyword>() {
            override fun done(list: MutableList<SearchKeyword>?, e: BmobException?) {
                // Results are replaced only on a successful, non-empty answer that differs from
                // the current list; in every other case the previous list stays shown.
                if (e == null && !list.isNullOrEmpty() && searchResults != list) {
                    searchResults.clear()
                    searchResults.addAll(list.apply {
                        forEach {
                            it.text = normalizeText(it.text)
                            // A hot status gets a fixed symbol prefix, and any other status is
                            // used as its own text prefix before the normalized keyword.
                            val prefix = if (it.status == "hot"){
                                "\uD83D\uDD25"
                            } else {
                                it.status
                            }
                            it.displayText = "$prefix${normalizeText(it.text)}"
                        }
                    })
                }
                // Loading ends on every answer, so the indicator never stays up.
                loading.set(false)
            }
        })
    }

    fun loadRecentKeywords(){
        updating.set(true)
        recentKeywords.clear()
        // Reads the history through CacheManager under the same key that saveKeyword and
        // clearRecentKeywords write with Paper.
        recentKeywords.addAll(CacheManager.getList("recent_keyword"))
        updating.set(false)
    }

    fun saveKeyword(){
        updating.set(true)
        // A repeated keyword is moved to the front instead of being listed twice; the match relies
        // on SearchKeyword equality.
        if (recentKeywords.contains(keyword.get())) {
            recentKeywords.remove(keyword.get())
        }
        keyword.get()?.let {
            recentKeywords.add(0, it)
        }
        updating.set(false)
        Paper.book().write("recent_keyword", recentKeywords)
    }

    fun search(ctx: Context, kw: SearchKeyword?){
        // With a null kw, the current keyword is saved again but no search starts.
        kw?.let { keyword.set(it) }
        saveKeyword()
        kw?.run {
            BizUtil.startSearch(ctx, this)
        }
    }

    fun refreshHotKeywords(count:Int = 40){
        loading.set(true)
        queryHotKeywords(count)
    }
}
