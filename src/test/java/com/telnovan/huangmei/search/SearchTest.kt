/*
 * Tests the search box, hot-keyword cloud, recent list and box commands, then the result screens,
 * keyword conversion and routing by genre or artist. Each test starts from RoboTest's state:
 * consent given, SDKs started and an empty Paper book. Answers from other threads (the local
 * WebApiServer, BgService) are awaited with waitFor, and the screens a step starts are read one at
 * a time with started().
 */
package com.telnovan.huangmei.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.board.BoardListActivity
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.mvvm.search.*
import com.telnovan.huangmei.mvvm.xmly.XMLYTrackListActivity
import com.telnovan.huangmei.tool.BgService
import com.telnovan.huangmei.tool.SharedPreferenceActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import io.paperdb.Paper
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import webapi.WebApiServer

class SearchTest : RoboTest() {
    /**
     * Built directly rather than launched, since it is the first screen of each search test.
     */
    private fun home() = Robolectric.buildActivity(SearchActivity::class.java).setup().get().also { idle() }

    /**
     * Calls doSearch with a null view, as the search button would, after setting the box text.
     */
    private fun SearchActivity.type(text: String) {
        findViewById<EditText>(R.id.et_kw).setText(text)
        doSearch(null)
    }

    /**
     * Recent keywords from the Paper book; an empty list when none are stored.
     */
    private fun recent() = Paper.book().read("recent_keyword", ArrayList<SearchKeyword>())!!.map { it.text }

    @Test
    fun hotKeywordsShowAndTypedKeywordIsSearchedAndCounted() {
        SearchKeyword("天仙配").apply { searchCount = 50; status = "hot" }.save()
        SearchKeyword("女驸马").apply { searchCount = 5 }.save()
        // Only the keyword saved with status "hot" appears, with a marker before it; the one with
        // count 5 and no status is left out.
        val cloud = home().also { it.type("严凤英") }.findViewById<ViewGroup>(R.id.tc)
        assertEquals(listOf("\uD83D\uDD25天仙配"), (0 until cloud.childCount).map { (cloud.getChildAt(it) as TextView).text.toString() })
        assertEquals(listOf("严凤英"), recent())
        open<SearchResActivity>()
        runService(BgService::class.java)
        // The search starts the result screen; opening it and running BgService leads to the typed
        // keyword's row appearing in the SearchKeyword table.
        assertTrue(waitFor { rows("SearchKeyword").any { it["text"].asString == "严凤英" } })
    }

    @Test
    fun boxCommandsRunOnceAndAreNeitherKeptNorSearched() {
        val a = home()
        a.type("#100")
        // "#100" moves the free-ad end time more than 23 hours ahead.
        assertTrue(SharedPreferencesUtil.getLong("free_ad_time_end") > System.currentTimeMillis() + 23 * 3600_000L)
        a.type("::debug")
        assertTrue(SharedPreferencesUtil.getBoolean("DebugMode"))
        // "::debug" only turns on a pref and starts no screen.
        assertNull(started())
        a.type("::ds")
        assertEquals(SharedPreferenceActivity::class.java.name, started().target())
        a.type("/board/boardList")
        assertEquals(BoardListActivity::class.java.name, started().target())
        // Each command starts at most one screen.
        assertNull(started())
        // No command is kept in the recent list.
        assertTrue(recent().isEmpty())
    }

    @Test
    fun resultsFilterCachedOperasAndFetchNews() {
        // use closes the server even when an assert fails.
        WebApiServer.start().use { server ->
            server.supply("ttnews", """[{"title":"严凤英纪念演出","abstract":"黄梅戏名家","url":"","datetime":"2020-01-01 10:00"}]""")
            Paper.book().write("opera_list_cache", arrayListOf(Opera().apply { title = "打猪草"; artist = "严凤英" },
                Opera().apply { title = "天仙配"; artist = "王少舫" }))
            SearchResultActivity.intoActivity(app, "严凤英")
            val a = open<SearchResultActivity>()
            // Of the two cached operas, only the one whose artist matches the keyword remains.
            assertEquals(listOf("打猪草"), a.viewModel.operas.map { it.title })
            assertTrue(waitFor { a.viewModel.news.size == 1 })
            a.gotoXmlyAlbumList(View(a))
            assertEquals(XMLYTrackListActivity::class.java.name, started().target())
        }
        // Without a keyword extra the screen shows a toast and finishes.
        assertTrue(open<SearchResultActivity>(Intent(app, SearchResultActivity::class.java)).isFinishing)
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun newsAskedAgainAfterAFailedFirstFetchIsTheFirstPage() {
        WebApiServer.start().use { server ->
            server.supply("ttnews", """[{"title":"严凤英纪念演出","abstract":"黄梅戏名家","url":"","datetime":{}}]""")
            SearchResultActivity.intoActivity(app, "严凤英")
            val a = open<SearchResultActivity>()
            assertTrue(waitFor { !a.viewModel.isSearchingNews.get() })
            server.supply("ttnews", """[{"title":"严凤英纪念演出","abstract":"黄梅戏名家","url":"","datetime":"2020-01-01 10:00"}]""")
            // Asking again after the failure must request the first page; with the good answer it
            // yields one item.
            a.viewModel.fetchNews()
            assertTrue(waitFor { a.viewModel.news.size == 1 })
        }
    }

    @Test
    fun tabbedResultsListEachTypeForTheKeyword() {
        Opera().apply { title = "天仙配"; artist = "严凤英" }.save()
        SearchResActivity.launch(app, "黄梅戏天仙配")
        // The genre prefix is stripped, so the tabs get "天仙配" as their keyword.
        val a = open<SearchResActivity>(started()!!.also { assertEquals("天仙配", it.getStringExtra("keyword")) })
        val pager = a.findViewById<ViewPager>(R.id.view_pager).adapter as FragmentPagerAdapter
        assertEquals(listOf("唱段", "图片", "伴奏", "演出", "百科"), (0 until pager.count).map { pager.getPageTitle(it) })
        layout(a)
        idle()
        // The first tab lists the one saved opera.
        assertEquals(1, (pager.getItem(0).requireView() as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun keywordsAreConvertedJoinedAndRoutedToGenresOrArtists() {
        // A bare title gets " 黄梅戏" appended; joinKeywords returns the first keyword unchanged when
        // it already contains the second.
        assertEquals("天仙配 黄梅戏", BizUtil.getProcessedKeyword("天仙配"))
        assertEquals("黄梅戏天仙配", BizUtil.joinKeywords("黄梅戏天仙配", "黄梅戏"))
        SearchResActivity.launch(app, "越剧红楼梦")
        // A keyword of another genre starts a market search and a toast instead of a result
        // screen.
        assertEquals("market://search?q=%E8%B6%8A%E5%89%A7", started()!!.dataString)
        assertEquals("免费下载越剧专属应用欣赏越剧", ShadowToast.getTextOfLatestToast())
        assertNull(SearchResActivity.findOperaEntry("越剧红楼梦", "越剧"))
        val a = open<SearchResActivity>(Intent(app, SearchResActivity::class.java).putExtra("keyword", "天仙配選段"))
        // Traditional characters are converted to simplified before use, and the title ends with a
        // space.
        assertEquals("搜索结果：天仙配选段 ", a.title.toString())
        table("Artist", """[{"objectId":"a1","name":"严凤英","isDeleted":false}]""")
        // After conversion the traditional-character name matches the artist row, so
        // ArtistActivity is started with that name and the result screen finishes.
        val b = open<SearchResActivity>(Intent(app, SearchResActivity::class.java).putExtra("keyword", "嚴鳳英"))
        val artist = started()!!
        assertEquals(ArtistActivity::class.java.name, artist.target())
        assertEquals("严凤英", artist.getStringExtra("name"))
        assertTrue(b.isFinishing)
    }
}
