package com.telnovan.huangmei.mvvm.drama

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.utils.unescapeContent

class WebContentFragment : BaseFragment() {
    private var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without a "content" entry gives an empty page.
            content = it.getString("content", "").unescapeContent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_webcontent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<WebView>(R.id.webview)
        // The charset is declared in the MIME type so that non-ASCII content renders correctly.
        // The content goes as base64, so "%", "#" and "?" in it are not read as URL syntax.
        webView.loadData(Base64.encodeToString(content.toByteArray(), Base64.NO_PADDING), "text/html; charset=utf-8", "base64")
    }

    companion object {

    }
}
