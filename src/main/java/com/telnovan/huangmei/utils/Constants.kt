package com.telnovan.huangmei.utils

object Constants {
    const val SNS_INFO = "sns_info"

    /**
     * The keys WebViewBaseActivity reads (its WEB_URL and WEB_TITLE).
     */
    const val WEBVIEW_URL = "web_url"
    const val WEBVIEW_TITLE = "web_title"

    /**
     * The other operas, by name, with the code of each; a search for one of them is sent to that
     * opera's app.
     */
    @JvmField
    val allOperas = linkedMapOf(
        "越剧" to "yue", "京剧" to "jing", "豫剧" to "yu", "秦腔" to "qin",
        "评剧" to "ping", "川剧" to "chuan", "粤剧" to "guang", "昆曲" to "kun"
    )
}
