package com.telnovan.huangmei.compose

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.entity.Drama
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The dramas of the Bmob table Drama. A failed query throws its BmobException.
 */
class DramaRepository @Inject constructor() {

    /**
     * Page page (from 0) of pageSize dramas, oldest first; type 1 keeps the 36 big dramas, 2 the
     * 72 small ones, null all.
     */
    suspend fun loadDramas(page: Int, pageSize: Int, type: Int?): List<Drama> = find(
        BmobQuery<Drama>().apply { if (type != null) addWhereEqualTo("category", type) }
            .order("createdAt").setSkip(page * pageSize).setLimit(pageSize)
    )

    /**
     * The drama of that name, or null when there is none.
     */
    suspend fun getDrama(name: String): Drama? = find(BmobQuery<Drama>().addWhereEqualTo("name", name).setLimit(1)).firstOrNull()

    private suspend fun find(query: BmobQuery<Drama>): List<Drama> = suspendCancellableCoroutine { c ->
        query.findObjects(object : FindListener<Drama>() {
            override fun done(list: MutableList<Drama>?, e: BmobException?) {
                if (e == null) c.resume(list.orEmpty()) else c.resumeWithException(e)
            }
        })
    }
}
