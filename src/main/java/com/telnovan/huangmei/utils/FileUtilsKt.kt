/*
 * Reads a text file from the app's assets, decoded as UTF-8, into one string.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

fun Context.readAssetFile(fileName: String): String {
    val sb = StringBuilder()
    val bf = BufferedReader(InputStreamReader(this.assets.open(fileName), "UTF-8"))

    while (true) {
        val line = bf.readLine()
        if(line == null) {
            break
        }
        // readLine strips line terminators and none are added back, so the lines are joined with
        // no separator.
        sb.append(line)
    }
    return sb.toString()
}
