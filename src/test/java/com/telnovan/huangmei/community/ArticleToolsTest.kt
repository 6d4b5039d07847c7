/*
 * A local HTTP server on a free port serves made-up article pages, whose script variables carry
 * the title, cover, nickname and time. One test fills SecretActivity from the clipboard and hands
 * it a page source. The other queues two links to PublishArticleService and delivers each intent
 * by hand.
 */
package com.telnovan.huangmei.community

import android.content.*
import android.view.*
import androidx.databinding.DataBindingUtil
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.databinding.ActivitySecretBinding
import com.telnovan.huangmei.mvvm.secret.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.shadows.*
import java.net.InetSocketAddress

/** Shared article links read as headlines: by hand on SecretActivity, or by PublishArticleService. */
class ArticleToolsTest : CommunityTest() {
    /**
     * Port 0 lets the system pick a free port, which url reads back.
     */
    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    private fun url(path: String) = "http://127.0.0.1:${pages.address.port}/$path"

    /** The variables an article page carries; the title may be missing. */
    private fun article(title: String?) = "<script>" + (title?.let { "var msg_title = \"$it\";" } ?: "") +
        "var msg_cdn_url = \"${url("c.jpg")}\"; var nickname = \"安庆新闻\"; var ct = \"1700000000\";</script>"

    private fun serve(path: String, html: String) = pages.createContext("/$path") { ex ->
        val body = html.toByteArray()
        ex.sendResponseHeaders(200, body.size.toLong())
        // Closing the body stream ends the exchange.
        ex.responseBody.use { it.write(body) }
    }

    /**
     * Seeds one earlier headline with a sortOrder of 1005, so new headlines are saved at 1006.
     */
    @Before
    fun setUp() = table("FocusNews", listOf("""{"objectId":"old","title":"旧文","sortOrder":1005}"""))

    @After
    fun tearDown() = pages.stop(0)

    @Test
    fun copiedLinkIsReadAndSavedAsAHeadline() {
        val me = user("editor", login = true)
        // The link goes on the clipboard before the screen opens, and the screen prefills its URL
        // field from it.
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", url("a")))
        val a = open<SecretActivity> { SecretActivity.intoActivity(it) }
        val root = a.findViewById<ViewGroup>(android.R.id.content)
        val b = DataBindingUtil.findBinding<ActivitySecretBinding>(root.getChildAt(0))!!
        assertEquals(url("a"), b.etUrl.text.toString())
        root.byText("提交")!!.performClick()
        // Submitting before any page source has been read is refused.
        assertEquals("信息异常，请检查标题等信息", ShadowToast.getTextOfLatestToast())

        a.getSource(article("黄梅戏艺术节开幕")) // what the loaded page hands back through java_obj
        idle()
        assertEquals("安庆新闻", b.tvWikiTag.text.toString())
        root.byText("提交")!!.performClick()
        idle()
        val saved = rows("FocusNews").last()
        // The saved row has albumId 8, a sortOrder one above the seeded 1005, a cTime from the
        // page's ct, and the logged-in editor as its user.
        assertEquals(listOf("黄梅戏艺术节开幕", "8", "1006", "1700000000", url("a"), me.objectId),
            listOf("title", "albumId", "sortOrder", "cTime", "url", "user").map {
                // Pointer fields come back as objects, so their objectId is compared.
                saved[it].let { v -> if (v.isJsonObject) v.asJsonObject["objectId"].asString else v.asString } })
        assertTrue(a.isFinishing)
    }

    @Test
    fun serviceFetchesTheGivenLinkAndSavesOnlyACompleteArticleAnonymously() {
        serve("bad", article(null))
        serve("good", article("新戏上演"))
        PublishArticleService.startSubmitArticles(app, url("bad"))
        PublishArticleService.startSubmitArticles(app, url("good"))
        val service = Robolectric.buildService(PublishArticleService::class.java).create()
        // Each queued intent is delivered in order, with start ids 1 and 2.
        startedServices(PublishArticleService::class.java).forEachIndexed { i, it -> service.withIntent(it).startCommand(0, i + 1) }
        waitFor { rows("FocusNews").size > 1 }
        val saved = rows("FocusNews")
        // Only the seeded row and the good page remain, because the page without a title is not
        // saved.
        assertEquals(2, saved.size)
        assertEquals(listOf("新戏上演", url("good"), "1006", "true"),
            listOf("title", "url", "sortOrder", "isAnonymous").map { saved[1][it].asString })
    }
}
