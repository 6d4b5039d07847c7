/*
 * A screen model for publishing an article link: the clipboard text becomes the article URL,
 * analyseHtml fills in title, image, time and account name from page HTML, and uploadArticle saves
 * a FocusNews record to Bmob. fetchLastArticle or fetchLastAndUploadNew must find the
 * highest-sortOrder article first, so the new record can be placed one above it. Observable fields
 * carry state to data binding. When the save succeeds, shouldFinish is set to true.
 */
package com.telnovan.huangmei.mvvm.secret

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener

import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.PhoneUtils
import com.telnovan.huangmei.utils.ToastUtil

class SecretViewModel(val ctx: Context) {
    var articleUrl = ObservableField<String>()
    var title = ObservableField<String>()
    var imageUrl = ObservableField<String>()
    var cTime = ObservableLong()
    var wechatAccountName = ObservableField<String>()
    var sort = ObservableInt()
    var shouldFinish = ObservableBoolean(false)
    /**
     * Gives the base for the next sortOrder. It stays null until a fetch finds at least one
     * non-deleted article.
     */
    var lastArticle: FocusNews? = null
    var user = ObservableField<User>()
    var isAnonymous = ObservableBoolean(false)
    var isLoading = ObservableBoolean(false)
    /**
     * Derived from user and isAnonymous, and recomputed in init and onCheckedChanged. It is true
     * only for a logged-in user who is not posting anonymously.
     */
    var userVisible = ObservableBoolean(false)

    init {
        articleUrl.set(PhoneUtils.getSystemClip(ctx))
        // When no user is logged in, user stays empty. userVisible then stays false and
        // uploadArticle attaches no author.
        if (User.getCurrentUser(User::class.java) != null) {
            user.set(User.getCurrentUser(User::class.java))
        }
        userVisible.set(user.get() != null && !isAnonymous.get())
    }

    fun analyseHtml(htmlString: String) {
        // Each analyseUrl index feeds one field: 0 is the title, 1 the image URL, 3 the time and 2
        // the account name.
        title.set(BusinessUtil.analyseUrl(htmlString, 0))
        imageUrl.set(BusinessUtil.analyseUrl(htmlString, 1))
        // Field 3 comes back as digits; without them the time is 0.
        cTime.set(BusinessUtil.analyseUrl(htmlString, 3).toLongOrNull() ?: 0)
        wechatAccountName.set(BusinessUtil.analyseUrl(htmlString, 2))
    }

    fun checkValid(): Boolean {
        // All four text fields must be non-null and non-empty. The title must also not be the
        // literal "Not found" placeholder that parsing can produce.
        return articleUrl.get() != null && articleUrl.get()!!.isNotEmpty() && title.get() != null && title.get()!!.isNotEmpty() && imageUrl.get() != null && imageUrl.get()!!.isNotEmpty() && wechatAccountName.get() != null && wechatAccountName.get()!!.isNotEmpty() && title.get() != null && !title.get().equals("Not found")
    }


    fun uploadArticle() {
        val article = FocusNews()
        article.title = title.get()
        // Album id defaults to 4. A matching title switches it to 8, and a matching account name
        // to 9. The account check runs last, so if both match the result is 9.
        article.albumId = 4
        if (article.title.contains("黄梅戏艺术节")) {
            article.albumId = 8
        }
        if (wechatAccountName.get() == "黄梅戏艺术节") {
            article.albumId = 9
        }
        article.cTime = cTime.get()
        article.albumName = wechatAccountName.get()
        article.url = articleUrl.get()
        article.imageUrl = imageUrl.get()
        article.isDeleted = false
        // An author is attached only when the user has a non-empty objectId.
        if (user.get() != null && !user.get()?.objectId?.isEmpty()!!) {
            article.user = User.getCurrentUser(User::class.java)
        }
        // The new article sorts just above the newest one. For example, a last sortOrder of 1005
        // gives 1006, and with no previous article it starts at 1000.
        article.sortOrder = if (lastArticle == null) {
            1000
        } else {
            lastArticle!!.sortOrder + 1
        }
        article.isAnonymous = isAnonymous.get()
        isLoading.set(true)
        // The save is asynchronous. isLoading stays true until the callback clears it, whether the
        // save succeeded or failed.
        article.save(object : SaveListener<String>() {
            override fun done(s: String?, e: BmobException?) {
                isLoading.set(false)
                if (e == null) {
                    ToastUtil.show(ctx, "发布成功，请切换到首页查看")
                    clearDatas()
                } else {
                    ToastUtil.show(ctx, "发布失败，请检查参数")
                }
            }
        })
    }

    private fun clearDatas() {
        shouldFinish.set(true)
    }

    fun fetchLastArticle() {
        val query = BmobQuery<FocusNews>()
        // The query returns the single non-deleted article with the largest sortOrder, because it
        // sorts by sortOrder descending and limits to one.
        query.addWhereNotEqualTo("isDeleted", true)
        query.setLimit(1)
        query.order("-sortOrder")
        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(newsList: List<FocusNews>?, e: BmobException?) {
                if (newsList != null && newsList.size > 0) {
                    lastArticle = newsList[0]
                }
            }

        })
    }

    fun onCheckedChanged(isCheck: Boolean) {
        isAnonymous.set(isCheck)
        userVisible.set(user.get() != null && !isAnonymous.get())
    }

    /**
     * The upload happens only if an existing article is found, and it is always marked anonymous.
     * With an empty result or an error, nothing is saved.
     */
    fun fetchLastAndUploadNew() {
        val query = BmobQuery<FocusNews>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.setLimit(1)
        query.order("-sortOrder")
        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(newsList: List<FocusNews>?, e: BmobException?) {
                if (newsList != null && newsList.size > 0) {
                    lastArticle = newsList[0]
                    isAnonymous.set(true)
                    uploadArticle()
                }
            }
        })
    }


}
