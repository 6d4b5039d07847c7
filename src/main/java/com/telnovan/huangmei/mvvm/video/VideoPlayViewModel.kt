/*
 * Holds the played video and the like and comment state that VideoPlayActivity binds to. loadLikes
 * and loadComments fill the observable fields from Bmob queries. like() changes the relation and
 * updates the local counts straight away. comment() saves a new comment and then reloads the
 * comment list, which flips loadingComments for the observer.
 */
package com.telnovan.huangmei.mvvm.video

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.entity.User

/**
 * The played video, whether the signed-in user likes it, its like and comment counts and its
 * comments (SnsComment rows whose videoInfo is the video), newest first.
 */
class VideoPlayViewModel(var video: HmVideo) {
    /**
     * liked tells whether the current user likes the video, as set by loadLikes and like.
     */
    val liked = ObservableBoolean(false)
    val likeCount = ObservableInt(0)
    val commentCount = ObservableInt(0)
    val comments = ArrayList<SnsComment>()
    /**
     * loadingComments is true while a comment query runs. The activity's callback on this flag
     * redraws the comment list.
     */
    val loadingComments = ObservableBoolean(false)

    /**
     * The likes are the users in the video's likes relation.
     */
    fun loadLikes() {
        // At most 500 users are read, so likeCount tops out at 500.
        BmobQuery<User>().addWhereRelatedTo("likes", BmobPointer(video)).setLimit(500)
            .findObjects(object : FindListener<User>() {
                override fun done(list: MutableList<User>?, e: BmobException?) {
                    if (e != null) return
                    likeCount.set(list!!.size)
                    // liked is true when the current user is found in the list, as User equality
                    // decides.
                    liked.set(list.contains(BmobUser.getCurrentUser(User::class.java)))
                }
            })
    }

    fun like(user: User, like: Boolean) {
        // The relation sent holds just this one add or remove, and update() is not waited on.
        video.likes = BmobRelation().apply { if (like) add(user) else remove(user) }
        video.update()
        liked.set(like)
        // For example, a count of 3 becomes 4 on a like and 2 on an unlike.
        likeCount.set(likeCount.get() + if (like) 1 else -1)
    }

    fun loadComments() {
        loadingComments.set(true)
        // The user is included so each comment's displayName can be shown without another query.
        BmobQuery<SnsComment>().addWhereEqualTo("videoInfo", BmobPointer(video)).addWhereNotEqualTo("isDeleted", true)
            .include("user").order("-createdAt").setLimit(200)
            .findObjects(object : FindListener<SnsComment>() {
                override fun done(list: MutableList<SnsComment>?, e: BmobException?) {
                    // On an error the old comments stay, but loading is still turned off so the
                    // spinner stops.
                    if (e == null) {
                        comments.clear()
                        comments.addAll(list!!)
                        commentCount.set(comments.size)
                    }
                    loadingComments.set(false)
                }
            })
    }

    /**
     * Saves the comment, then reloads the comments; callback gets the save's error or null.
     */
    fun comment(user: User, text: String, callback: (BmobException?) -> Unit) {
        SnsComment().apply {
            content = text
            this.user = user
            videoInfo = video
        }.save(object : SaveListener<String>() {
            override fun done(id: String?, e: BmobException?) {
                // Only a successful save reloads the comments. The callback runs in both cases.
                if (e == null) loadComments()
                callback(e)
            }
        })
    }
}
