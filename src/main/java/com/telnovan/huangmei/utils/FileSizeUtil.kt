package com.telnovan.huangmei.utils

import java.io.File
import java.text.DecimalFormat

object FileSizeUtil {

    /**
     * Bytes of a file, or of everything inside a folder; 0 when it does not exist.
     */
    @JvmStatic
    fun getFileSizeBytes(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFileSizeBytes(it) } ?: 0L else file.length()

    /**
     * The size of the file or folder at path as text, e.g. "1.50MB"; exactly "0B" when empty.
     */
    @JvmStatic
    fun getAutoFileOrFilesSize(path: String): String {
        val size = getFileSizeBytes(File(path))
        if (size == 0L) return "0B"
        val df = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            size < 1048576 -> df.format(size / 1024.0) + "KB"
            size < 1073741824 -> df.format(size / 1048576.0) + "MB"
            else -> df.format(size / 1073741824.0) + "GB"
        }
    }
}
