package com.telnovan.huangmei.mvvm.audiocache

class AudioCache {
    /**
     * whether this item is selected.
     */
    var selected = false
    /**
     * describe file path;
     */

    lateinit var filePath: String

    lateinit var fileSize: String

    /**
     * Raw size used for sorting; fileSize holds the display string.
     */
    var fileSizeBytes : Long = 0
}
