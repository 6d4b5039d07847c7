/*
 * Scans the audio directory for mp3 files into a list of AudioCache entries, largest file first,
 * and deletes them on request. Every delete sets status to CLEAR_LOADING and then to CLEAR_SUCCESS
 * or CLEAR_FAIL, and observers react to these changes. The caches list changes only when a delete
 * succeeds.
 */
package com.telnovan.huangmei.mvvm.audiocache

import androidx.databinding.ObservableInt
import com.telnovan.huangmei.utils.FileSizeUtil
import com.telnovan.huangmei.utils.FileUtils
import java.io.File

class AudioCacheViewModel {


    val caches: ArrayList<AudioCache>

    val status: ObservableInt

    init {
        caches = ArrayList()

        // Every scanned entry starts as selected, with both a readable size text and a byte count.
        FileUtils.listFilesByType(FileUtils.getAudioDir(), "mp3").forEach { file ->
            AudioCache().apply {
                selected = true
                filePath = file.toString()
                fileSize = FileSizeUtil.getAutoFileOrFilesSize(FileUtils.getAudioPath(file))
                fileSizeBytes = FileSizeUtil.getFileSizeBytes(File(FileUtils.getAudioPath(file)))
                caches.add(this)
            }

        }

        if(caches.size > 1) {
            // Sorts by byte count so the largest files come first, for example 5 MB before 2 MB.
            caches.sortByDescending({
                it.fileSizeBytes
            })

        }
        status = ObservableInt()
    }

    object Status {
        const val IDLE = 0
        const val CLEAR_LOADING = 1
        const val CLEAR_SUCCESS = 2
        const val CLEAR_FAIL = 3
    }

    /**
     * Because the Runnable is run directly, the deletion and both status changes happen on the
     * calling thread before this method returns.
     */
    fun clearAll() {
        // 提示正在清除数据；
        status.set(Status.CLEAR_LOADING)

        // delete the whole audio directory and report the result
        Runnable {
            if (FileUtils.deleteRecursive(FileUtils.getAudioDir().toString())) {
                caches.clear()
                status.set(Status.CLEAR_SUCCESS)
            } else
                status.set(Status.CLEAR_FAIL)
        }.run()

    }

    fun deleteCache(index: Int) {
        // Returns without changing status when the index is past the end, for example index 3 in a
        // list of 3.
        if (index > caches.size - 1)
            return
        // Set first so that a second delete with the same outcome still notifies.
        status.set(Status.CLEAR_LOADING)
        if (FileUtils.deleteRecursive(FileUtils.getAudioPath(caches[index].filePath))) {
            // The entry is removed only after the file deletion succeeds, which keeps the list
            // matching the files on disk.
            caches.removeAt(index)
            status.set(Status.CLEAR_SUCCESS)
        } else {
            status.set(Status.CLEAR_FAIL)
        }
    }
}
