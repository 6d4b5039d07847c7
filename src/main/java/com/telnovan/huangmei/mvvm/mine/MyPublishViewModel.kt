/*
 * Loads and soft-deletes the signed-in user's posts through Bmob. Both calls set isLoading true
 * first. They set it false only after their callback has changed posts, which is the order the
 * screen relies on before it redraws.
 */
package com.telnovan.huangmei.mvvm.mine

import androidx.databinding.ObservableBoolean
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.EventBusUtil
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.entity.User
import org.greenrobot.eventbus.EventBus

/**
 * The signed-in user's posts, newest first; isLoading turns false after each fetch or delete.
 */
class MyPublishViewModel {
    var posts = arrayListOf<SnsInfo>()
    var isLoading = ObservableBoolean(false)

    fun fetchPosts() {
        isLoading.set(true)
        val user = BmobUser.getCurrentUser(User::class.java)
        // With no signed-in user, the list is emptied and loading ends without running a query.
        if (user == null) {
            posts.clear()
            isLoading.set(false)
            return
        }
        val query = BmobQuery<SnsInfo>()
        query.addWhereEqualTo("user", user)
        query.addWhereNotEqualTo("isDeleted", true)
        query.order("-createdAt")
        query.include("user,opera")
        // Asks for at most 500 posts in a single query; no further pages are requested.
        query.setLimit(500)
        query.findObjects(object : FindListener<SnsInfo>() {
            override fun done(list: List<SnsInfo>?, e: BmobException?) {
                // On error, the previous posts are kept as they were.
                if (e == null && list != null) {
                    posts.clear()
                    posts.addAll(list)
                }
                isLoading.set(false)
            }
        })
    }

    fun deletePost(post: SnsInfo) {
        isLoading.set(true)
        // Marks the post as deleted and saves it rather than removing the row. fetchPosts skips
        // rows whose isDeleted is true.
        post.isDeleted = true
        post.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e == null) {
                    posts.remove(post)
                    EventBus.getDefault().post(EventBusUtil.RefreshSnsListEvent(post.contentType))
                }
                isLoading.set(false)
            }
        })
    }
}
