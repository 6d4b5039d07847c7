/*
 * Caches lists in Paper's default book by key: save writes a list, getList and readList read it
 * back, and clearCache deletes the key.
 */
package com.telnovan.huangmei.tool

import com.telnovan.huangmei.mvvm.artist.Artist
import io.paperdb.Paper

class CacheManager {

    companion object {
        /**
         * 删除缓存
         */
        fun clearCache(key: String){
            Paper.book().delete(key)
        }

        //读取缓存的数据
        fun <T> getList(key: String): ArrayList<T> {
            // A missing key and any read exception both yield a new empty list, so callers never
            // receive null.
            try {
                return Paper.book().read<ArrayList<T>>(key) ?: ArrayList<T>()
            } catch (e: Exception) {
                return ArrayList()
            }
        }

        //读取缓存的艺术家
        fun readList(key: String): ArrayList<Artist> = getList(key)

        //写入缓存的数据
        fun save(key: String, data: List<*>){
            Paper.book().write(key, data)
        }
    }

}
