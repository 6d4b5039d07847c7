/*
 * Checks the headline list, the special-topic list, the text display screen and the marquee ad
 * adapter against JSON tables written with the shared table helpers. Each test seeds rows and
 * opens the screen from a host through its start method. It lays the screen out so rows bind, then
 * clicks one. It then reads the started intent's WEB_URL and, where reads are counted, the stored
 * readCount.
 */
package com.telnovan.huangmei.community

import android.content.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.stx.xmarqueeview.XMarqueeView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.mvvm.assist.TextDisplayActivity
import com.telnovan.huangmei.mvvm.focus.*
import com.telnovan.huangmei.ui.MarqueeViewAdapter
import com.telnovan.huangmei.ui.WebViewBaseActivity.Companion.WEB_URL
import org.junit.Assert.*
import org.junit.*

/** Headlines, the special topic, text display and the marquee ads. */
class FocusTest : CommunityTest() {
    // readCount and sortOrder both take read, so one number sets both the order and the starting
    // count. extra is spliced in before the closing brace, so it must begin with a comma.
    private fun news(id: String, title: String, read: Int, extra: String = "") =
        """{"objectId":"$id","title":"$title","url":"http://127.0.0.1/$id","readCount":$read,"sortOrder":$read,"status":0$extra}"""

    @Test
    fun headlinesFirstShowTheMostReadAndOpenOneCountingTheRead() {
        // c has the highest count, 9, but is marked deleted, so the list expected is a (5) then b
        // (1).
        table("FocusNews", listOf(news("b", "乙", 1), news("a", "甲", 5), news("c", "丙", 9, ""","isDeleted":true""")))
        val a = open<FocusListActivity> { FocusListActivity.start(it, "", 0) }
        assertEquals(listOf("甲", "乙"), a.newsList.map { it.title })
        layout(a)
        // The test expects adapter position 1, not 0, to hold the first headline, a.
        a.findViewById<RecyclerView>(R.id.rv_focus).at(1).performClick()
        idle()
        assertEquals("http://127.0.0.1/a", started(a)!!.getStringExtra(WEB_URL))
        // The stored count goes from 5 to 6 once the click's update has run on the main looper.
        assertEquals(6, row("FocusNews", "a")["readCount"].asInt)
    }

    @Test
    fun specialTopicListsItsArticlesWithoutThePrefixAndOpensOne() {
        // Only the title carrying the 秦腔新势力 prefix belongs to the topic, and it is shown with the
        // prefix cut off.
        table("FocusNews", listOf(news("q", "秦腔新势力 | 新秀", 0), news("o", "别的", 0)))
        val a = open<FocusSpecialActivity> { FocusSpecialActivity.start(it) }
        layout(a)
        assertEquals(listOf("新秀"), a.newsList.map { it.title })
        // As with the headlines, position 1 holds the first article.
        a.findViewById<RecyclerView>(R.id.rv).at(1).performClick()
        assertEquals("http://127.0.0.1/q", started(a)!!.getStringExtra(WEB_URL))
    }

    @Test
    fun textIsShownOnLinesAndCopied() {
        // The Kotlin literal holds a backslash followed by n, and the screen is expected to turn
        // that pair into a real line break.
        val a = open<TextDisplayActivity> { TextDisplayActivity.start(it, "第一行\\n第二行") }
        val tv = a.findViewById<TextView>(R.id.tv_lable)
        assertEquals("第一行\n第二行", tv.text.toString())
        tv.performClick()
        // Clicking the text copies exactly what is shown, line break included, to the system
        // clipboard.
        assertEquals("第一行\n第二行", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun marqueeAdOpensItsPageAndCountsTheRead() {
        // save() gives the ad the objectId used below to find its row; readCount starts unset and
        // is expected to be 1 after one click.
        val ad = HmAd().apply { title = "戏曲节"; extra = "活动"; url = "http://127.0.0.1/ad"; save() }
        val a = host()
        val adapter = MarqueeViewAdapter(arrayListOf(ad))
        val item = adapter.onCreateView(XMarqueeView(a))
        adapter.onBindView(item, item, 0)
        assertEquals("戏曲节", item.findViewById<TextView>(R.id.tv_hs_title).text.toString())
        item.performClick()
        idle()
        assertEquals("http://127.0.0.1/ad", started(a)!!.getStringExtra(WEB_URL))
        assertEquals(1, row("HmAd", ad.objectId)["readCount"].asInt)
    }
}
