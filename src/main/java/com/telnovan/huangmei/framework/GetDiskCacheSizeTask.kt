package com.telnovan.huangmei.framework

import android.os.AsyncTask
import android.text.format.Formatter
import android.widget.TextView
import java.io.File

/**
 * Adds up the size of the given folders off the main thread and shows it in the text view.
 */
class GetDiskCacheSizeTask(private val textView: TextView) : AsyncTask<File, Void, Long>() {

    override fun doInBackground(vararg dirs: File): Long = dirs.sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }

    override fun onPostExecute(size: Long) {
        textView.text = Formatter.formatFileSize(textView.context, size)
    }
}
