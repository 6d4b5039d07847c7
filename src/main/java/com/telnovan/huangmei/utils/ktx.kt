package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.icu.text.Transliterator
import android.net.Uri
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.ads.AdUtil
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.framework.WebViewPresenter
import java.util.Locale

/**
 * Toasts with the given context, or the application's when there is none.
 */
fun toast(msg: String, ctx: Context? = null) = ToastUtil.show(ctx ?: BaseApplication.context, msg)

fun showToast(msg: String) = ToastUtil.show(BaseApplication.context, msg)

fun Context.showErrorToast() = ToastUtil.show(this, "数据错误")

fun log(msg: String) = SysUtil.log(msg)

fun getMetaData(ctx: Context, key: String, default: String): String = PhoneUtils.getMetaDataValue(key, default, ctx)

fun Context.getNavigationBarHeight() = PhoneUtils.getNavigationBarHeight(this)

fun screenWidth(ctx: Context) = ScreenUtils.getScreenWidth(ctx)

fun screenDensity(ctx: Context) = ScreenUtils.density(ctx)

fun SwipeRefreshLayout.setRefreshOffset(start: Int, end: Int) = setProgressViewOffset(true, start, end)

/**
 * Opens the dialer with no number filled in.
 */
fun dialPhone(ctx: Context) = ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:")))

fun openWeiboPage(ctx: Context) = openWebPage(ctx, "https://weibo.com/", "微博")

fun openAppStore(ctx: Context) = PhoneUtils.openAppStore(ctx)

fun openWebPage(ctx: Context, url: String?, title: String?) = WebViewPresenter.presentWeb(ctx, url, title)

fun shareText(ctx: Context, text: String) = ctx.startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
)

fun copy(ctx: Context, text: String) = PhoneUtils.setSystemClipBoard(ctx, text)

fun copyToClipboard(ctx: Context, text: String) = PhoneUtils.setSystemClipBoard(ctx, text)

fun getClipboardText(ctx: Context): String = PhoneUtils.getSystemClip(ctx)

/**
 * False for null, and for an activity that is finishing or destroyed.
 */
fun isContextValid(ctx: Context?) = ctx != null && !(ctx is Activity && (ctx.isFinishing || ctx.isDestroyed))

/**
 * Ad-free while a "#100" day is running, or for good once "::vip" stored vip_time.
 */
fun Context.isAdFreeUser() = SharedPreferencesUtil.getLong("free_ad_time_end") > System.currentTimeMillis() ||
        SharedPreferencesUtil.getString("vip_time").isNotEmpty()

fun Context.isAdFreeChannel() = isChannelMatch(Channel.GOOGLE)

/**
 * The global gate of AdUtil (reviewing, first day) plus a configured ad slot.
 */
fun Context.isAdDisabled() = AdUtil.run { !canShowAds() } || !AdUtil.hasAppId()

fun String?.lastChars(n: Int) = this?.takeLast(n) ?: ""

fun String?.cleanText() = this?.trim() ?: ""

fun String?.nonNullText() = this ?: ""

fun String.sanitizeKeyword() = trim()

/**
 * Drops the 《》 marks that the lists wrap names in.
 */
fun String?.cleanName() = (this ?: "").replace("《", "").replace("》", "").trim()

fun normalizeName(name: String?) = name.cleanName()

fun String.encodeName() = toStorageText(cleanName())

fun String?.cleanTitle() = (this ?: "").replace(Regex("<[^>]*>"), "").trim()

fun String?.processName() = toDisplayText(this)

fun String.unescapeContent() = replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
    .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&")

private val hantToHans by lazy { Transliterator.getInstance("Hant-Hans") }
private val hansToHant by lazy { Transliterator.getInstance("Hans-Hant") }

/**
 * Stored text is simplified Chinese; traditional characters are turned into simplified ones.
 */
fun normalizeText(s: String?): String = hantToHans.transliterate(s ?: "")

fun convertText(s: String?) = normalizeText(s)

fun toStorageText(s: String?) = normalizeText(s)

/**
 * Traditional characters for a traditional-Chinese locale, the stored text otherwise.
 */
fun toDisplayText(s: String?): String = Locale.getDefault().run {
    if (script == "Hant" || country in arrayOf("TW", "HK", "MO")) hansToHant.transliterate(s ?: "") else s ?: ""
}
