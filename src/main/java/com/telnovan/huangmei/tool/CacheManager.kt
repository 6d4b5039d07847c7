package com.telnovan.huangmei.tool

import io.paperdb.Paper

class CacheManager {

    companion object {
        /**
         * 删除缓存
         */
        fun deleteCache(key: String){
            Paper.book().delete(key)
        }

        //读取缓存的数据
        fun readCache(key: String): ArrayList<String> {
            try {
                return Paper.book().read<ArrayList<String>>(key) ?: ArrayList<String>()
            } catch (e: Exception) {
                return ArrayList()
            }
        }

        //写入缓存的数据
        fun writeCache(key: String, data: List<*>){
            Paper.book().write(key, data)
        }
    }

}
