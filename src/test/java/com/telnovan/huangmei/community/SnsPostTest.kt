/*
 * Checks a post's detail screens against saved entities: SnsActivity, reached through its data
 * binding, and SnsInfoDisplayActivity. The tests count comments, add a comment and like the post.
 * They open the post's image and opera and check who may delete a comment or a post. One test
 * opens SnsActivity for an opera whose discussion lookup fails.
 */
package com.telnovan.huangmei.community

import android.view.*
import android.widget.*
import androidx.databinding.DataBindingUtil
import cn.bmob.v3.datatype.*
import com.like.LikeButton
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivitySnsInfoBinding
import com.telnovan.huangmei.entity.*
import com.telnovan.huangmei.mvvm.sns.SnsActivity
import com.telnovan.huangmei.ui.*
import org.junit.Assert.*
import org.junit.*
import org.robolectric.shadows.ShadowToast

/** A post's screens: its comments, likes and deletion. */
class SnsPostTest : CommunityTest() {
    /**
     * The opera is saved first, so the post refers to a stored row. Type 3 is the kind whose
     * delete button stays hidden even for its author.
     */
    private fun post(author: User, type: Int = 0) = SnsInfo().apply {
        content = "好戏"; user = author; contentType = type; imageUrl = "/sdcard/p.jpg"
        opera = Opera().apply { title = "打猪草"; playName = "打猪草"; save() }
        save()
    }

    /**
     * The comment points at the post through a BmobPointer; deleted comments stay stored but are
     * not counted.
     */
    private fun comment(p: SnsInfo, by: User, text: String, deleted: Boolean = false) =
        SnsComment().apply { content = text; snsInfo = BmobPointer(p); user = by; isDeleted = deleted; save() }

    /**
     * Returns the activity together with the binding found on the content view's first child, so
     * tests reach views through generated fields.
     */
    private fun screen(p: SnsInfo): Pair<SnsActivity, ActivitySnsInfoBinding> {
        val a = open<SnsActivity> { SnsActivity.intoActivity(it, p) }
        layout(a)
        return a to DataBindingUtil.findBinding(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
    }

    @Test
    fun postShowsCommentsTakesANewOneLikesAndOpensItsImageAndOpera() {
        val author = user("author")
        val p = post(author)
        comment(p, author, "一"); comment(p, author, "删了", deleted = true)
        val me = user("me", login = true)
        comment(p, me, "二")
        val (a, b) = screen(p)
        assertEquals("好戏", b.tvSnsText.text.toString())
        // Three comments are stored but 删了 is deleted, so the count shows 2.
        assertEquals("2", b.tvCommentCount.text.toString())
        b.etCommentContent.setText("   ")
        b.btnCommentSubmit.performClick()
        // A comment of only spaces is refused with a toast, and the count below still grows only
        // by one.
        assertEquals("评论内容为空", ShadowToast.getTextOfLatestToast())
        b.etCommentContent.setText(" 唱得好 ")
        b.btnCommentSubmit.performClick()
        idle()
        // The text is saved trimmed, and the count and the list both grow to 3.
        assertEquals("唱得好", rows("SnsComment").last()["content"].asString)
        assertEquals("3", b.tvCommentCount.text.toString())
        assertEquals(3, b.rvSnsComment.adapter!!.itemCount)

        b.lbLike.performClick()
        idle()
        // The like is stored in the post's likes relation, whose objects array holds the logged-in
        // user's id.
        assertEquals(me.objectId, ids(row("SnsInfo", p.objectId), "likes")[0].asString)
        assertEquals("1", b.tvLikeCount.text.toString())
        b.ivSns.performClick()
        assertEquals("/sdcard/p.jpg", started(a)!!.getStringExtra("big_image_url"))
        (b.rlSnsOpera.parent as View).performClick()
        assertEquals(OperaActivity::class.java.name, started(a)!!.component!!.className)
    }

    @Test
    fun aFailedLookupOfAnOperasDiscussionCreatesNoSecondOne() {
        val o = Opera().apply { title = "打猪草"; playName = "打猪草"; artist = "严凤英"; save() }
        // A row the lookup matches but cannot read, so the query answers with an error.
        table("SnsInfo", listOf("""{"objectId":"s1","content":"《打猪草》 (严凤英)  讨论贴","status":"坏"}"""))
        // Opening the screen for an opera looks up its discussion post; here that lookup answers
        // with an error.
        open<SnsActivity> { SnsActivity.intoActivity(it, o) }
        idle()
        // Only the unreadable row remains, so the failed lookup led to no new discussion post.
        assertEquals(1, rows("SnsInfo").size)
    }

    @Test
    fun onlyOwnCommentsAndOwnPostsOtherThanAccompanimentRequestsCanBeDeleted() {
        val author = user("author")
        val p = post(author).also { comment(it, author, "一") }
        val me = user("me", login = true)
        val mine = comment(p, me, "二")
        val (_, b) = screen(p)
        // The post belongs to author, not to the logged-in me, so its delete button stays hidden.
        assertEquals(View.GONE, b.tvDelete.visibility)
        val rows = (0..1).map { b.rvSnsComment.at(it) }
        // Row 0 is author's comment and offers no delete; row 1 is mine.
        assertFalse(rows[0].shown("删除"))
        rows[1].byText("删除")!!.performClick()
        confirm()
        assertTrue(row("SnsComment", mine.objectId)["isDeleted"].asBoolean)
        // Once soft-deleted, my comment drops out of the count, leaving 1.
        assertEquals("1", b.tvCommentCount.text.toString())

        // Even my own post of type 3 shows no delete button.
        assertEquals(View.GONE, screen(post(me, type = 3)).second.tvDelete.visibility)
        val own = post(me)
        val (a, ownB) = screen(own)
        ownB.tvDelete.performClick()
        confirm()
        assertTrue(row("SnsInfo", own.objectId)["isDeleted"].asBoolean)
        // Deleting my own ordinary post marks its row deleted and closes the screen.
        assertTrue(a.isFinishing)
    }

    @Test
    fun legacyScreenShowsThePostCommentsAndLikes() {
        val author = user("author")
        val p = post(author)
        comment(p, author, "一"); comment(p, author, "二")
        // update writes the likes relation, with author in it, before the screen loads.
        p.setLikes(BmobRelation().apply { add(author) }); p.update(null)
        val me = user("me", login = true)
        val a = open<SnsInfoDisplayActivity> { SnsInfoDisplayActivity.intoActivity(it, p, null) }
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        // The screen shows the post text, two comments and one like.
        assertEquals(listOf("好戏", "2", "1"), listOf(text(R.id.tv_sns_text), text(R.id.tv_comment_count), text(R.id.tv_like_count)))
        a.findViewById<LikeButton>(R.id.lb_like).performClick()
        idle()
        assertEquals("2", text(R.id.tv_like_count))
        // Liking adds me after author in the relation, and the count goes to 2.
        assertEquals(listOf(author.objectId, me.objectId), ids(row("SnsInfo", p.objectId), "likes").map { it.asString })
    }
}
