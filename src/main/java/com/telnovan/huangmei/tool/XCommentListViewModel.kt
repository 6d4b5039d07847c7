/*
 * Holds the comment list and observable flags for a bindable comment screen, backed by a Bmob
 * query. loadComments resets page to 1, sets loading, and asynchronously fetches comments whose
 * isDeleted is not true, newest first, with the user, videoInfo and snsInfo pointers included. The
 * callback then fills comments, clears loading and sets loadEnd.
 */
package com.telnovan.huangmei.tool

import android.content.Context
import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.SnsComment

class XCommentListViewModel(private val context: Context) {

    /**
     * getComments returns this same instance, so callers see the list that the callback clears and
     * refills.
     */
    private var comments = java.util.ArrayList<SnsComment>()
    private val loading = ObservableBoolean(false)
    private val emptyState = ObservableBoolean(false)
    val loadEnd = ObservableBoolean(false)
    private var page = 1
    private var pageSize = 20

    fun getComments(): java.util.ArrayList<SnsComment> {
        return comments
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getEmptyState(): ObservableBoolean {
        return emptyState
    }

    fun getPage(): Int {
        return page
    }

    fun loadComments(){
        page = 1
        loading.set(true)
        var query = BmobQuery<SnsComment>()
        query.order("-createdAt")
        query.addWhereNotEqualTo("isDeleted", true)
        query.include("user,videoInfo,snsInfo")
        query.findObjects(object : FindListener<SnsComment>(){
            override fun done(list: MutableList<SnsComment>?, e: BmobException?) {
                // On an error or an empty result, the existing comments stay unchanged, but
                // loading and loadEnd are still updated.
                if (e == null && list != null && list.isNotEmpty()){
                    // 第一页时先清空旧数据
                    if (getPage() == 1){
                        comments.clear()
                    }
                    comments.addAll(list)
                }
                loading.set(false)
                // Only this first page is ever loaded, so the list ends here.
                loadEnd.set(true)
            }
        })
    }
}
