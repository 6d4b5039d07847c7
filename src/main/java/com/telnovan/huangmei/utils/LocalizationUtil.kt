package com.telnovan.huangmei.utils

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

object LocalizationUtil {

    /**
     * 获取指定语言的字符串
     * @param context 上下文
     * @param resId 字符串资源 ID
     * @param lang 语言代码 (如 "zh", "en")
     * @return 对应语言的字符串，如果该语言不存在则返回默认语言版本
     */
    fun getStringForLocale(context: Context, resId: Int, lang: String): String {
        // The configuration is copied so the caller's context keeps its own locale. Only the
        // derived context sees the target language, and resources fall back to the default set
        // when that language has no entry.
        val locale = Locale(lang)

        val configuration = Configuration(context.resources.configuration)

        // 使用 setLocales 设置目标语言
        configuration.setLocales(LocaleList(locale))

        val localizedContext = context.createConfigurationContext(configuration)
        return localizedContext.resources.getString(resId)
    }

    /**
     * 专门获取中文字符串的便捷方法
     * @param resId 字符串资源 ID
     * @return 中文版本的字符串
     */
    fun Context.getChineseString(resId: Int): String {
        return getStringForLocale(this, resId, "zh")
    }


}
