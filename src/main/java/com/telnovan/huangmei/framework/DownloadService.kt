/*
 * Downloads one file per intent on the IntentService worker thread, streaming the response body to
 * the given path and broadcasting progress locally. Callers start it through download, which packs
 * the url, path and gallery flag into extras. Progress only rises: each percent from 1 to 99 is
 * sent at most once, and the last broadcast is 100 or -1.
 */
package com.telnovan.huangmei.framework

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a url to a file, one intent at a time. Progress goes out as the local broadcast
 * "hmm_download_progress" with "download_url" and "download_progress" (-1 failed, 100 done).
 */
class DownloadService : IntentService("DownloadService") {

    override fun onHandleIntent(intent: Intent?) {
        // A missing url or path ends the intent with no broadcast at all.
        val url = intent?.getStringExtra(EXTRA_URL) ?: return
        val path = intent.getStringExtra(EXTRA_PATH) ?: return
        // Starts at -1, so a non-successful response or a missing body leaves the failure value
        // for the final broadcast.
        var progress = -1
        try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    val total = body.contentLength()
                    // Creates missing parent folders so the output stream can open the file.
                    File(path).parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        File(path).outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var n = input.read(buffer)
                            while (n != -1) {
                                output.write(buffer, 0, n)
                                done += n
                                // Example: total 2000 and done 500 give 25. An unknown length
                                // keeps p at 0, so no intermediate progress is sent.
                                val p = if (total > 0) (done * 100 / total).toInt() else 0
                                // The range starts above the last sent value and ends at 99, so
                                // each percent goes out once and 100 is left to the final
                                // broadcast.
                                if (p in (progress + 1)..99) {
                                    progress = p
                                    send(url, p)
                                }
                                n = input.read(buffer)
                            }
                        }
                    }
                    // Reached only after the whole stream was copied without an IOException.
                    progress = 100
                }
            }
        } catch (e: IOException) {
            progress = -1
        }
        // After an IOException or a non-successful response the file at path is deleted; only a
        // finished file is scanned into the gallery.
        if (progress != 100) File(path).delete()
        else if (intent.getBooleanExtra(EXTRA_SCAN, false)) MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
        send(url, progress)
    }

    private fun send(url: String, progress: Int) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("hmm_download_progress")
            .putExtra("download_url", url).putExtra("download_progress", progress))
    }

    companion object {
        private const val EXTRA_URL = "download_url"
        private const val EXTRA_PATH = "download_path"
        private const val EXTRA_SCAN = "download_scan"

        /**
         * scanToGallery also lists the finished file in the phone's gallery.
         */
        @JvmStatic
        @JvmOverloads
        fun download(ctx: Context, url: String?, path: String, scanToGallery: Boolean = false) {
            // A null url reaches the service, which then drops the intent silently.
            ctx.startService(Intent(ctx, DownloadService::class.java)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_PATH, path).putExtra(EXTRA_SCAN, scanToGallery))
        }
    }
}
