package com.telnovan.huangmei.framework

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

/**
 * A link that opens in the app's web screen instead of a browser.
 */
class MyURLSpan(url: String) : URLSpan(url) {

    override fun onClick(widget: View) {
        WebViewPresenter.presentWeb(widget.context, url)
    }

    companion object {
        /**
         * Makes the web addresses in the text clickable, each opening in the app.
         */
        @JvmStatic
        fun setLinkClickIntercept(tv: TextView) {
            val text = SpannableString(tv.text)
            Linkify.addLinks(text, Linkify.WEB_URLS)
            val spans = text.getSpans(0, text.length, URLSpan::class.java)
            if (spans.isEmpty()) return
            for (span in spans) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                text.removeSpan(span)
                text.setSpan(MyURLSpan(span.url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv.text = text
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
