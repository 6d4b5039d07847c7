/*
 * Opens each web screen through its own launcher with one local URL. It checks through the WebView
 * shadow that each loaded it. On the second screen it shares the page, checks the URL, title and
 * abstract handed to the share screen, then closes the tip. Closing the tip hides it and records
 * web_tip_shown.
 */
package com.telnovan.huangmei.web

import android.view.View
import android.webkit.WebView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.search.*
import com.telnovan.huangmei.ui.*
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class WebTest : RoboTest() {
    /**
     * Robolectric's WebView shadow records the URL without fetching it, so nothing needs to serve
     * this address.
     */
    private val url = "http://127.0.0.1:9/a.html"

    @Test
    fun bothWebScreensLoadThePageTheirCallersName() {
        WebViewActivity.intoActivity(app, url, "戏讯")
        val w = open<WebViewActivity>()
        assertEquals(url, shadowOf(w.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        assertEquals("戏讯", w.supportActionBar!!.title)
        WebActivity.launch(app, url, "剧评", "", "摘要")
        val p = open<WebActivity>()
        assertEquals(url, shadowOf(p.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // The share item is built as a RoboMenuItem and handed straight to the listener, without
        // inflating a menu.
        p.menuItemListener.onMenuItemClick(RoboMenuItem(R.id.action_share))
        val share = started()!!
        assertEquals(SharePendingActivity::class.java.name, share.component!!.className)
        assertEquals(listOf(url, "剧评", "摘要"), listOf(WebViewBaseActivity.WEB_URL, WebViewBaseActivity.WEB_TITLE,
            WebViewBaseActivity.WEB_ABS).map { share.getStringExtra(it) })
        assertEquals(View.VISIBLE, p.findViewById<View>(R.id.ll_tip).visibility)
        p.closeTip(View(p))
        assertEquals(View.GONE, p.findViewById<View>(R.id.ll_tip).visibility)
        assertTrue(SharedPreferencesUtil.getBoolean("web_tip_shown"))
    }
}
