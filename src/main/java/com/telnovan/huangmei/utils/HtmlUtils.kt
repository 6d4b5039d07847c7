/*
 * Downloads a page with an HTTP GET and a 5-second connect timeout, and returns its body decoded
 * as UTF-8, or an empty string for other statuses. A 301 or 302 is followed by calling fetchHtml
 * again on the Location header, with redirectCount, which is shared across calls on this object,
 * capping the chain at one hop.
 */
package com.telnovan.huangmei.utils

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * fetching html.
 */
object HtmlUtils {
    private var redirectCount: Int = 0

    /**
     * This method used to fetch html
     */
    fun fetchHtml(url: String?): String {
        val pageUrl = URL(url)
        val con = pageUrl.openConnection() as HttpURLConnection
        con.connectTimeout = 5 * 1000
        con.requestMethod = "GET"

        if (con.responseCode == HttpURLConnection.HTTP_OK) {
            val inStream = con.inputStream
            val data = readBytes(inStream)
            val html = String(data, Charset.forName("UTF-8"))
            redirectCount = 0
            return html
        }

        // 跟随重定向，最多一次
        if (con.responseCode == HttpURLConnection.HTTP_MOVED_PERM || con.responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
            redirectCount++
            val headerField = con.getHeaderField("Location")
            // Trace: the first redirect sets the count to 1 and recurses; a second redirect in a
            // row sets it to 2, then resets it and returns an empty string.
            if (redirectCount < 2) {
                return fetchHtml(headerField)
            } else {
                redirectCount = 0
                return ""
            }
        }

        return ""
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it.
     */
    fun readBytes(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        do {
            len = inStream.read(buffer)
            if (len == -1) {
                break
            }
            outStream.write(buffer, 0, len)
        } while (true)
        inStream.close()
        return outStream.toByteArray()
    }
}
