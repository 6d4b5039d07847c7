package com.telnovan.huangmei.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtil {

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.CHINA)

    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds.
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateToStamp(s: String?): Long = format("yyyy-MM-dd HH:mm:ss").parse(s ?: "")!!.time

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the timestamp form of the Taobao API.
     */
    @JvmStatic
    fun getTime(): String = format("yyyy-MM-dd HH:mm:ss").format(Date())

    /**
     * A show time such as "2020.05.01 19:30" or "2020-05-01" to epoch milliseconds; 0 when it
     * holds no date.
     */
    @JvmStatic
    fun getTimeStamp(time: String?): Long {
        val m = Regex("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(\\D+(\\d{1,2}):(\\d{2}))?").find(time ?: "") ?: return 0
        val v = m.groupValues
        return format("yyyy-M-d H:m").parse("${v[1]}-${v[2]}-${v[3]} ${v[5].ifEmpty { "0" }}:${v[6].ifEmpty { "0" }}")!!.time
    }

    /**
     * True when at least seconds have passed since the time stored under key; the time is then
     * set to now, so the next gap is measured from this call.
     */
    @JvmStatic
    fun isTimeElapsed(key: String, seconds: Int): Boolean {
        val now = System.currentTimeMillis()
        if (now - SharedPreferencesUtil.getLong(key) < seconds * 1000L) return false
        SharedPreferencesUtil.putLong(key, now)
        return true
    }
}
