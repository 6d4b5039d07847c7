/*
 * Checks three lists: the wiki fragment's paging and refresh over the FocusNews table, a keyword's
 * news fetched from a local web API server, and the logged-in user's own posts with soft deletion.
 * Paging is driven by layout, which binds every row, so the last one asks for the next page. A
 * page shorter than 30 rows ends paging until a refresh starts again from page one.
 */
package com.telnovan.huangmei.community

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.mvvm.mine.MyPublishActivity
import com.telnovan.huangmei.mvvm.news.NewsListActivity
import com.telnovan.huangmei.ui.WebViewBaseActivity.Companion.WEB_URL
import com.telnovan.huangmei.ui.WikiListFragment
import org.junit.Assert.*
import org.junit.*
import org.robolectric.annotation.Config
import webapi.WebApiServer

/** Wiki articles, news of a keyword and the user's own posts. */
class ListsTest : CommunityTest() {
    private fun article(i: Int, extra: String = "") =
        """{"objectId":"w$i","title":"文$i","url":"http://127.0.0.1/w$i","status":0,"sortOrder":$i$extra}"""

    @Test
    fun wikiListShowsPinnedFirstOpensOnePagesToTheEndAndRefreshesFromPageOne() {
        // 35 plain articles plus one pinned with sortOrder -1; the pinned one is expected at row
        // 0.
        val first = (0 until 35).map { article(it) } + article(-1, ""","pinned":true""")
        table("FocusNews", first)
        val a = host(WikiListFragment.newInstance())
        val rv = a.findViewById<RecyclerView>(R.id.rv_wiki)
        layout(a)
        tap(rv, 0)
        assertEquals("http://127.0.0.1/w-1", started(a)!!.getStringExtra(WEB_URL))
        // 36 rows are all the table holds: a first page of 30 and a short second page of 6, which
        // ends paging.
        assertEquals(36, rv.adapter!!.itemCount)
        // These 30 rows arrive after paging ended, so the next layout leaves them out.
        table("FocusNews", first + (100 until 130).map { article(-it) })
        layout(a)
        assertEquals(36, rv.adapter!!.itemCount)
        // The refresh listener sits in SwipeRefreshLayout's private mListener field, so reflection
        // reaches it and calls it as a swipe would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(a.findViewById(R.id.refresh_wiki)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
        // A refresh reloads page one only: 30 rows.
        assertEquals(30, rv.adapter!!.itemCount)
        layout(a)
        // Each layout binds the last row and fetches one page: 30 become 60, then the 6 left make
        // 66 (36 + 30).
        layout(a)
        assertEquals(66, rv.adapter!!.itemCount)
    }

    /**
     * The AndroidRetrofit shadow posts Retrofit's callbacks to the main looper, and instrumenting
     * retrofit2 lets Robolectric apply it.
     */
    @Test
    @Config(shadows = [AndroidRetrofit::class], instrumentedPackages = ["retrofit2"])
    fun newsListShowsTheKeywordsOriginalNewsAndOpensOne() {
        val server = WebApiServer.start()
        val url = server.url()
        // Only the first item is expected on screen. The second also names the keyword in its
        // title, but its abstract reads 版权所有. The third lacks the keyword.
        server.supply("ttnews", """[{"title":"严凤英纪念演出","abstract":"演出","url":"${url}1","datetime":"2024-01-02 10:00"},
            {"title":"严凤英旧照","abstract":"版权所有","url":"${url}2"},{"title":"别的","abstract":"别的","url":"${url}3"}]""")
        try {
            val a = open<NewsListActivity> { NewsListActivity.intoActivity(it, "严凤英", false) }
            // The response comes back on another thread, so the main looper is run until the view
            // model stops loading.
            waitFor { !a.viewModel.isLoading.get() }
            layout(a)
            val rv = a.findViewById<RecyclerView>(R.id.rv_news)
            assertEquals(1, rv.adapter!!.itemCount)
            rv.at(0).performClick()
            assertEquals("${url}1", started(a)!!.getStringExtra(WEB_URL))
        } finally {
            // This runs when an assertion above fails too, so the server is closed either way.
            server.close()
        }
    }

    @Test
    fun myPostsListsOnlyMineAndDeletesOne() {
        val other = user("other")
        val me = user("me", login = true)
        // contentType 3 marks a post whose row is expected to offer no 删除 button.
        val kept = SnsInfo().apply { content = "求伴奏"; user = me; contentType = 3; save() }
        val gone = SnsInfo().apply { content = "我的帖"; user = me; save() }
        SnsInfo().apply { content = "别人的"; user = other; save() }
        val a = open<MyPublishActivity> { MyPublishActivity.intoActivity(it) }
        layout(a)
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // Finds the single bound row showing text; single throws when no row or more than one
        // matches.
        fun item(text: String) = (0 until rv.adapter!!.itemCount)
            .map { rv.at(it) }.single { it.byText(text) != null }
        // The other user's post is left out, so only my two are listed.
        assertEquals(2, rv.adapter!!.itemCount)
        assertFalse(item("求伴奏").shown("删除"))
        item("我的帖").byText("删除")!!.performClick()
        confirm()
        // Deletion is soft: the row stays in the table with isDeleted true, while the kept post
        // stays false.
        assertTrue(row("SnsInfo", gone.objectId)["isDeleted"].asBoolean)
        assertFalse(row("SnsInfo", kept.objectId)["isDeleted"].asBoolean)
        layout(a)
        // After the next layout the deleted post is gone from the list.
        assertEquals(1, rv.adapter!!.itemCount)
    }
}
