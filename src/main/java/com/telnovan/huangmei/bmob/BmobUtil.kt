package com.telnovan.huangmei.bmob

import cn.bmob.v3.BmobObject
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.SimpleCallBack
import com.zaaach.citypicker.model.City
import io.paperdb.Paper

/**
 * Saves the object's changes, pending increments included; the result is not reported.
 */
fun updateObject(obj: BmobObject) {
    obj.update()
}

/**
 * Adds n to the field on the server.
 */
fun BmobObject.incrementField(field: String, n: Int) {
    increment(field, n)
    update()
}

fun BmobObject.incrementCount(field: String) = incrementField(field, 1)

fun BmobObject.increaseCount(field: String) = incrementField(field, 1)

fun BmobObject.addCount(field: String) = incrementField(field, 1)

fun FocusNews.increaseReadCount() = incrementField("readCount", 1)

fun HmVideo.recordWebVisit() = incrementField("playedCount", 1)

/**
 * Puts the genre into the cached genre list in place of the one with its objectId, or at its end.
 * Nothing is cached while there is no list yet.
 */
fun Genre.cacheGenre() {
    val genres = Paper.book().read<ArrayList<Genre>>("genres") ?: return
    val i = genres.indexOfFirst { it.objectId == objectId }
    if (i < 0) genres.add(this) else genres[i] = this
    Paper.book().write("genres", genres)
}

/**
 * Changes the given profile fields of the user (null or gender 0 leaves one as it is) and reports
 * true or false to cb once the server answers.
 */
fun User.updateUser(
    nickName: String?,
    bio: String?,
    avatarUrl: String?,
    gender: Int,
    city: City?,
    cb: SimpleCallBack
) {
    nickName?.let { this.nickName = it }
    bio?.let { this.bio = it }
    avatarUrl?.let { this.avatarUrl = it }
    if (gender != 0) this.gender = gender
    city?.let { this.city = it.name }
    update(object : UpdateListener() {
        override fun done(e: BmobException?) {
            cb.onResult(e == null)
        }
    })
}
