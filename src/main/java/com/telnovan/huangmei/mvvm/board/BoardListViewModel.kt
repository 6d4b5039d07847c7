/*
 * Loads boards from the Bmob backend into mBoards, highest "sort" first and skipping those with
 * isDeleted set to true. It then builds each board's relatedOperas from its stored string.
 * isLoading is raised before the query and lowered in the callback, so bound views can track
 * progress.
 */
package com.telnovan.huangmei.mvvm.board

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.entity.Board
import com.telnovan.huangmei.utils.BusinessUtil

class BoardListViewModel {
    var mBoards = ArrayList<Board>()
    var isLoading = ObservableBoolean(false)

    fun fetchBoards() {
        isLoading.set(true)
        val query = BmobQuery<Board>()
        query.order("-sort")
        query.addWhereNotEqualTo("isDeleted", true)
        query.findObjects(object : FindListener<Board>() {
            override fun done(boards: MutableList<Board>?, exception: BmobException?) {
                // On an error or a null result the earlier list is kept, but setupOperas still
                // runs over it and loading is still cleared.
                if (exception == null && boards != null) {
                    mBoards.clear()
                    mBoards.addAll(boards)
                }
                setupOperas(mBoards)
                isLoading.set(false)
            }

        })
    }

    private fun setupOperas(mBoards: ArrayList<Board>) {
        mBoards.forEach {
            it.relatedOperas = BusinessUtil.generateOperaListFromString(it.relatedOperaString)
        }
    }

    fun useCache() {
    }
}
