/*
 * Checks the SnsFragment feed against an SnsInfo table written as JSON. Posts are listed newest
 * first by updatedAt, and deleted posts and posts with status 1 are left out. The list loads in
 * pages of 30 as layout binds its last row, and a short page stops it. After that, only a refresh,
 * sent here as an EventBus event, reloads from page one. The add button opens the register screen
 * for a logged-out viewer and the publish screen for a logged-in one.
 */
package com.telnovan.huangmei.community

import android.view.*
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.EventBusUtil
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.Constants
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.*
import org.robolectric.shadows.*

/** The community feed: visible posts newest first, paging, opening and publishing. */
class SnsFeedTest : CommunityTest() {
    // minute becomes the HH:MM of updatedAt, so minute 125 gives 02:05 and a larger minute means a
    // newer post. The user field is a pointer to the author's _User row.
    private fun post(id: String, minute: Int, author: String?, extra: String = "") =
        """{"objectId":"$id","createdAt":"2024-01-01 00:00:00","updatedAt":"2024-01-01 %02d:%02d:00","content":"帖","status":0,"user":${ptr("_User", author)}$extra}"""
            .format(minute / 60, minute % 60)

    // Builds ids p<from> to p<from+n-1>, each one minute newer than the one before.
    private fun posts(from: Int, n: Int, author: String?) = (from until from + n).map { post("p$it", it, author) }

    @Test
    fun feedShowsVisiblePostsNewestFirstOpensOneAndAsksToLogInToPublish() {
        // user() without login signs up and then logs out, so the viewer is logged out when the
        // add button is pressed at the end.
        val author = user("author").objectId
        // c is deleted and d has status 1, so only b (minute 3) and a (minute 1) remain, newest
        // first.
        table("SnsInfo", listOf(post("a", 1, author), post("b", 3, author),
            post("c", 5, author, ""","isDeleted":true"""), post("d", 4, author, ""","status":1""")))
        val a = host(SnsFragment.newInstance())
        layout(a)
        val rv = a.findViewById<RecyclerView>(R.id.rv_sns)
        val adapter = rv.adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("b", "a"), (0 until adapter.itemCount).map { (adapter.getItem(it) as SnsInfo).objectId })
        tap(rv, 0)
        // The detail screen gets the whole post as a serializable extra.
        assertEquals("b", (started(a)!!.getSerializableExtra(Constants.SNS_INFO) as SnsInfo).objectId)
        a.findViewById<View>(R.id.fl_add_new).performClick()
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast())
        assertEquals(RegisterActivity::class.java.name, started(a)!!.component!!.className)
    }

    @Test
    fun aPostWithoutUserOrOperaShowsNoName() {
        val author = user("author").objectId
        // Post n has no user field and, at minute 9, is the newest, so it sits at row 0.
        table("SnsInfo", listOf(post("a", 1, author),
            """{"objectId":"n","createdAt":"2024-01-01 00:00:00","updatedAt":"2024-01-01 00:09:00","content":"帖","status":0}"""))
        val a = host(SnsFragment.newInstance())
        layout(a)
        val rv = a.findViewById<RecyclerView>(R.id.rv_sns)
        // With no user the name view is hidden, while a's row below keeps its name.
        assertEquals(View.GONE, rv.at(0).findViewById<View>(R.id.tv_sns_user).visibility)
        assertEquals(View.VISIBLE, rv.at(1).findViewById<View>(R.id.tv_sns_user).visibility)
    }

    @Test
    fun loadMoreStopsAfterAShortPageAndARefreshStartsOverFromPageOne() {
        val me = user("me", login = true).objectId
        table("SnsInfo", posts(100, 35, me))
        val a = host(SnsFragment.newInstance())
        val adapter = a.findViewById<RecyclerView>(R.id.rv_sns).adapter!!
        // Before any layout only page one is loaded: 30 of the 35 rows.
        assertEquals(30, adapter.itemCount)
        layout(a) // binding the last row asks for page 2
        // Page 2 brings the remaining 5, and being shorter than 30 it ends paging.
        assertEquals(35, adapter.itemCount)
        table("SnsInfo", posts(100, 35, me) + posts(0, 30, me)) // older posts arrive after the end
        layout(a)
        // No further page is asked for, so the 30 older rows stay out.
        assertEquals(35, adapter.itemCount)
        // The fragment hears this on the default EventBus and reloads from page one.
        EventBus.getDefault().post(EventBusUtil.RefreshSnsListEvent(0))
        idle()
        assertEquals(30, adapter.itemCount)
        layout(a)
        layout(a)
        // Two layouts load two more pages: 30 become 60, then the last 5 make 65.
        assertEquals(65, adapter.itemCount)
        // Logged in now, the add button opens the publish screen instead of the register screen.
        a.findViewById<View>(R.id.fl_add_new).performClick()
        assertEquals(SnsInfoPublishActivity::class.java.name, started(a)!!.component!!.className)
    }
}
