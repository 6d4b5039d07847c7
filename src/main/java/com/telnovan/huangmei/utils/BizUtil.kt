/*
 * Gathers the app's business helpers: top-level functions for Bmob records, login, feature flags
 * and navigation, and the BizUtil object, whose members are static for Java callers. Flags travel
 * through SharedPreferencesUtil. applyOnlineConfig writes the online config under fixed keys, and
 * readers such as isReviewing, shouldShowFaceAi and shouldShowArtistFlower read those keys back,
 * so a key renamed on one side must change on the other. Deletion is soft: showDeleteDialog lets
 * users of level 100 or more edit an HmPic or confirm deleting another record, and
 * deleteBmobObject flags that record with isDeleted and saves it through update.
 */
package com.telnovan.huangmei.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobUser
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.recordWebVisit
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.mvvm.acc.Acc
import com.telnovan.huangmei.mvvm.af.ArtFestivalInfo
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistListActivity
import com.telnovan.huangmei.mvvm.config.FeatureSwitch
import com.telnovan.huangmei.mvvm.config.OnlineConfig
import com.telnovan.huangmei.mvvm.drama.DramasActivity
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeModel
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.mvvm.hmnews.HmNews
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.mvvm.opera.OperaCollectionsActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.mvvm.video.VideoAlbumActivity
import com.telnovan.huangmei.mvvm.video.VideoPlayActivity
import com.telnovan.huangmei.tool.CacheManager
import com.umeng.analytics.MobclickAgent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Marks the record as deleted instead of removing it. For the five listed types isDeleted is set;
 * any other BmobObject is updated unchanged. DeleteBmobObjectListener receives the outcome of the
 * save.
 */
fun deleteBmobObject(
    item: BmobObject,
    context: Context,
    dialog: DialogInterface,
    which: Int,
) {
    when (item) {
        is HmVideo -> item.isDeleted = true
        is HmAd -> item.isDeleted = true
        is HmNews -> item.isDeleted = true
        is HmShow -> item.isDeleted = true
        is FocusNews -> item.isDeleted = true
    }
    item.update(DeleteBmobObjectListener(context))
}

/**
 * Copies the online config into SharedPreferencesUtil, where the flag readers look the values up.
 * The two tag lists are written only when non-empty, so an empty value keeps the earlier tags. The
 * other plain fields overwrite their keys every time, even when blank.
 */
inline fun applyOnlineConfig(
    config: OnlineConfig,
    activity: Activity
) {
    if (!TextUtils.isEmpty(config.facemergeModelTags)) SharedPreferencesUtil.putString(
        "facemerge_model_tags",
        config.facemergeModelTags
    )
    if (!TextUtils.isEmpty(config.videoTypeTags)) SharedPreferencesUtil.putString(
        "video_types",
        config.videoTypeTags
    )
    SharedPreferencesUtil.putString("home_keyword", config.homeKeyword)
    SharedPreferencesUtil.putString("home_search_keyword", config.homeSearchKeyword)
    SharedPreferencesUtil.putString("jd_news_key", config.jdNewsKey)
    SharedPreferencesUtil.putInt("latest_version_code", config.latestAppVersion)
    SharedPreferencesUtil.putInt("sf_level", config.sfLevel)
    SharedPreferencesUtil.putString("show_mps", config.showMps)
    SharedPreferencesUtil.putString("user_agreement", config.userAgreement)
    SharedPreferencesUtil.putString("home_entrance_icons", config.homeIcons)
    SharedPreferencesUtil.putInt("ad_threshold", config.adThreshold)
    // -1 marks a manually set value that the online config must not overwrite
    if (SharedPreferencesUtil.getInt("reviewing_version_code", 0) != -1)
        SharedPreferencesUtil.putInt("reviewing_version_code", config.reviewingAppVersion)
    // The version note is shown before the feature-switch JSON is parsed, so a broken fs string
    // never stops it. showVersionInfo itself skips a text that was already shown.
    val newVersionInfo = config.newVersionInfo
    if (newVersionInfo.isNotEmpty()) BizUtil.showVersionInfo(newVersionInfo, activity)
    // A malformed fs makes Gson throw, and a missing one gives null, which then fails on the first
    // field read. Either exception is swallowed here, so none of the feature-switch keys change
    // and their previous values stay in force.
    try {
        val fs = config.fs
        val fromJson = Gson().fromJson(fs, FeatureSwitch::class.java)
        SharedPreferencesUtil.putBoolean(
            "should_show_face_ai",
            fromJson.shouldShowFaceAi
        )
        SharedPreferencesUtil.putBoolean(
            "should_show_artist_flower",
            fromJson.shouldShowArtistFlower
        )
        SharedPreferencesUtil.putString("xmly_switch", fromJson.xmlySwitch)
        SharedPreferencesUtil.putString("xmly_track_switch", fromJson.xmlyTrackSwitch)
        SharedPreferencesUtil.putString("xmly_search_switch", fromJson.xmlySearchSwitch)
        SharedPreferencesUtil.putString("update_web_url", fromJson.updateWebUrl)
        SharedPreferencesUtil.putInt("ad_gap_time_second", fromJson.adGapTimeSecond)
        // The artist cache is dropped only when the data version rises. A stored 3 with a dv of 4
        // clears data_artist, while an equal or lower dv keeps it. The new value is stored either
        // way.
        val dv = fromJson.dataVersionArtist
        if (dv > SharedPreferencesUtil.getInt("data_version_artist", 0))
            CacheManager.clearCache("data_artist")
        SharedPreferencesUtil.putInt(
            "data_version_artist",
            dv
        )
        SharedPreferencesUtil.putBoolean(
            "should_show_splash_ad",
            fromJson.shouldShowSplashAd
        )
        SharedPreferencesUtil.putInt(
            "should_show_videos",
            fromJson.shouldShowVideos
        )
        SharedPreferencesUtil.putBoolean(
            "should_search_news",
            fromJson.shouldSearchNews
        )
        SharedPreferencesUtil.putBoolean(
            "should_gather_s_info",
            fromJson.shouldGatherSInfo
        )
    } catch (e: Exception) {
        //ignore
    }
}

/**
 * The channel "com" matches every build. Any other channel matches only when its name equals,
 * ignoring case, the UMENG_CHANNEL value that getMetaData returns when called with "DEVELOP" as
 * its third argument.
 */
inline fun Context.isChannelMatch(channel: Channel): Boolean {
    return channel.name.equals("com", true) ||
            channel.name.equals(getMetaData(this, "UMENG_CHANNEL", "DEVELOP"), true)
}

/**
 * Null when nobody is logged in.
 */
inline fun getCurrentUserId(): String? {
    val user = BmobUser.getCurrentUser(User::class.java)
    return user?.objectId
}

/**
 * Returns true when a User is logged in. Otherwise it optionally shows the toast, opens
 * LoginActivity and returns false, so callers stop their action on false.
 */
fun requireLogin(context: Context, withToast: Boolean): Boolean {
    if (BmobUser.getCurrentUser(User::class.java) == null) {
        if (withToast) showToast("请先登录")
        LoginActivity.start(context)
        return false
    }
    return true
}

/**
 * Removes the fixed series prefix wherever it occurs in the title and appends the abstract
 * directly, with no separator.
 */
inline fun getFocusNewsContent(fn: FocusNews): String {
    val pre = "并非传奇的传奇——严凤英"
    return fn.title.replace(pre, "") + fn.abs
}

/**
 * getIdentifier returns 0 when no drawable has that name, so unknown names fall back to the logo
 * drawable.
 */
inline fun Context.getDrawableId(str: String): Int {
    val id = resources.getIdentifier(str, "drawable", packageName)
    if (id > 0) return id
    return resources.getIdentifier("logo", "drawable", packageName)
}

inline fun getAccFileName(acc: Acc): String {
    return "伴奏_${acc.url.lastChars(6)}.mp3"
}

inline fun isYueEnabled(): Boolean {
    val genres = listOf("yue", "jing", "yu", "qin", "ping", "guang")
    return genres.contains("hmm")
}

inline fun isJingYuEnabled(): Boolean {
    val genres = listOf("jing", "yu", "qin", "chuan", "kun")
    return genres.contains("hmm")
}

inline fun isChuanEnabled(): Boolean {
    val genres = listOf("chuan")
    return genres.contains("hmm")
}

inline fun isAllOperaEnabled(): Boolean {
    val genres = listOf("hmm", "hmmi", "yue", "jing", "yu", "qin", "ping", "chuan", "guang", "kun")
    return genres.contains("hmm")
}

/**
 * Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by eight digits.
 * For example "13812345678" matches, while "15412345678" fails because 15 must not be followed by
 * 4.
 */
inline fun String.isValidPhoneNumber(): Boolean {
    if (isEmpty()) return false
    return "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}\$".toRegex().matches(this)
}

/**
 * Review mode follows the stored reviewing_version_code. A value of 0 or 805 turns it on for every
 * channel, and -805 turns it on only for builds whose channel matches Channel.REVIEW. Any other
 * value turns it off, including the -1 that applyOnlineConfig preserves.
 */
inline fun Context.isReviewing(): Boolean {
    val d = SharedPreferencesUtil.getInt("reviewing_version_code")
    return when {
        d == 0 || d == 805 -> true

        d == -805 -> isChannelMatch(Channel.REVIEW)

        else -> false
    }
}

/**
 * The first call, with no time stored, saves the current time and returns true. The time is
 * written only then, so each later call returns whether less than 24 hours have passed since that
 * first call.
 */
inline fun isActiveWithinDay(): Boolean {
    val lastTime = SharedPreferencesUtil.getLong("activeTime")
    val currentTimeMillis = System.currentTimeMillis()
    if (lastTime == 0L) {
        SharedPreferencesUtil.putLong("activeTime", currentTimeMillis)
        return true
    }
    val diff = currentTimeMillis - lastTime
    val day = diff < DateUtils.DAY_IN_MILLIS
    return day
}

/**
 * A null video does nothing. Web entries open in a web page and record the visit. Other entries
 * open the album screen when type is 1 and the player otherwise; the player gets the view only
 * when the video has a cover image.
 */
fun Context.playVideo(video: HmVideo?, view: View? = null) {
    video ?: return
    if (video.sType == "web") {
        openWebPage(this, video.webUrl, video.title)
        video.recordWebVisit()
    } else {
        if (video.type == 1) VideoAlbumActivity.start(this, video)
        else VideoPlayActivity.start(this, video, if (video.coverImage.isBlank()) null else view)
    }
}

fun sanitizeOpera(opera: Opera) {
    opera.title = opera.title.cleanText()
    opera.artist = opera.artist.cleanText()
    opera.genre = opera.genre.cleanText()
    opera.genre2 = opera.genre2.cleanText()
    opera.playName = opera.playName.cleanText()
}

/**
 * Pushes three dynamic shortcuts with the fixed ids artist, opera and show. Pushing an id that
 * already exists updates that shortcut rather than adding another, so repeated calls do not pile
 * up shortcuts. Shortcut intents must carry an action, which is why each one is set to
 * ACTION_MAIN.
 */
fun pushAppShortcuts(ctx: Context) {
    ShortcutManagerCompat.pushDynamicShortcut(
        ctx, ShortcutInfoCompat.Builder(ctx, "artist")
            .setShortLabel(ctx.getString(R.string.top_artist))
            .setLongLabel(ctx.getString(R.string.top_artist))
            .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_home_artist))
            .setIntent(
                Intent(ctx, ArtistListActivity::class.java)
                    .setAction(Intent.ACTION_MAIN)
            )
            .build()
    )
    ShortcutManagerCompat.pushDynamicShortcut(
        ctx, ShortcutInfoCompat.Builder(ctx, "opera")
            .setShortLabel(ctx.getString(R.string.opera_operas))
            .setLongLabel(ctx.getString(R.string.opera_operas))
            .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_sc_opera))
            .setIntent(
                Intent(ctx, OperaCollectionsActivity::class.java)
                    .setAction(Intent.ACTION_MAIN)
            )
            .build()
    )
    ShortcutManagerCompat.pushDynamicShortcut(
        ctx, ShortcutInfoCompat.Builder(ctx, "show")
            .setShortLabel(ctx.getString(R.string.classic_drama))
            .setLongLabel(ctx.getString(R.string.classic_drama))
            .setIcon(IconCompat.createWithResource(ctx, R.drawable.ic_sc_show))
            .setIntent(
                Intent(ctx, DramasActivity::class.java)
                    .setAction(Intent.ACTION_MAIN)
            )
            .build()
    )
}

inline fun shouldShowArtistFlower(): Boolean {
    return SharedPreferencesUtil.getBoolean("should_show_artist_flower")
}

inline fun shouldShowFaceAi(): Boolean {
    return SharedPreferencesUtil.getBoolean("should_show_face_ai")
}

/**
 * Only users of level 100 or more get a dialog; a null record or any other user gets nothing. An
 * HmPic opens an edit form, which needs this Context to be an Activity for the cast below. Any
 * other record gets a confirmation that soft-deletes it through deleteBmobObject.
 */
fun Context.showDeleteDialog(bmobObject: BmobObject?) {
    if (bmobObject == null) return
    val user = BmobUser.getCurrentUser(User::class.java)
    if (user?.level ?: 0 >= 100) {
        if (bmobObject is HmPic) {
            val activity = this@showDeleteDialog as Activity
            val root = activity.layoutInflater.inflate(R.layout.panel_pic_detail, null)
            val a1 = root.findViewById<EditText?>(R.id.et_a1)
            a1?.setText(bmobObject.artist)
            val a2 = root.findViewById<EditText?>(R.id.et_a2)
            a2?.setText(bmobObject.artist2)
            val like = root.findViewById<EditText?>(R.id.et_like)
            like?.setText(bmobObject.likeCount.toString())
            val desc = root.findViewById<EditText?>(R.id.et_desc)
            desc?.setText(bmobObject.description)
            val character = root.findViewById<EditText?>(R.id.et_character)
            character?.setText(bmobObject.character)
            val order = root.findViewById<EditText?>(R.id.et_order)
            order?.setText(bmobObject.sort.toString())
            val switch = root.findViewById<SwitchCompat>(R.id.sw)
            // The switch shows whether the picture is visible, so it is the inverse of isDeleted,
            // and saving converts it back the same way.
            switch.isChecked = !bmobObject.isDeleted
            val status = root.findViewById<EditText>(R.id.et_status)
            status.setText(bmobObject.status.toString())
            val delete = root.findViewById<Button?>(R.id.btn_delete)
            val face = root.findViewById<Button>(R.id.btn_face)
            val dialog = AlertDialog.Builder(this)
                .setTitle("您好，${BmobUser.getCurrentUser(User::class.java).displayName}!")
                .setCancelable(true)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialog, which ->
                    bmobObject.artist = a1?.getTrimmedText() ?: ""
                    bmobObject.artist2 = a2?.getTrimmedText() ?: ""
                    // Number fields that do not parse keep the old value: "abc" in the like field
                    // leaves likeCount as it was. The text fields are replaced, with "" when their
                    // view is missing.
                    bmobObject.likeCount = like?.getTrimmedText()?.toIntOrNull() ?: bmobObject.likeCount
                    bmobObject.description = desc?.getTrimmedText() ?: ""
                    bmobObject.character = character?.getTrimmedText()
                    bmobObject.sort = order?.getTrimmedText()?.toIntOrNull() ?: bmobObject.sort
                    bmobObject.isDeleted = !switch.isChecked
                    // Every save stamps deleteTime and deleteUser, whether or not the switch
                    // changed.
                    bmobObject.deleteTime = System.currentTimeMillis()
                    bmobObject.status = status?.getTrimmedText()?.toIntOrNull() ?: bmobObject.status
                    BmobUser.getCurrentUser(User::class.java)?.let {
                        bmobObject.deleteUser = "${it.objectId}:${it.displayName}"
                    }
                    bmobObject.update(UpdatePicDetailListener(this, bmobObject))
                }
                .create()
            dialog.show()
            // The delete button saves isDeleted at once, without waiting for the positive button.
            // MarkPicDeletedListener is handed the switch and the dialog along with the update.
            delete?.setOnClickListener {
                bmobObject.apply {
                    isDeleted = true
                    deleteUser = BmobUser.getCurrentUser(User::class.java).objectId + ":" +
                            BmobUser.getCurrentUser(User::class.java).displayName
                    deleteTime = System.currentTimeMillis()
                    update(MarkPicDeletedListener(switch, dialog, this@showDeleteDialog))
                }
            }
            // Saves the picture as a new FaceMergeModel with sortOrder -3000; the picture itself
            // is not changed.
            face.setOnClickListener {
                val m = FaceMergeModel()
                m.modelUrl = bmobObject.url
                m.info = bmobObject.description
                m.sortOrder = -3000
                m.save(FaceMergeSaveListener())
            }
        } else {
            AlertDialog.Builder(this)
                .setTitle("您好，${BmobUser.getCurrentUser(User::class.java).displayName}!")
                .setMessage("点击确定可以删除，但请有足够的原因才点击删除，感谢您。")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialog, which ->
                    deleteBmobObject(bmobObject, this, dialog, which)
                }.show()
        }
    }
}

/**
 * The helpers that callers reach as BizUtil.X.
 */
object BizUtil {

    /**
     * Parses a yyyy-MM-dd string to the millisecond of that day's midnight in the device time
     * zone, or to null when it does not parse.
     */
    private fun dayOf(date: String) = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date)?.time
    } catch (e: ParseException) {
        null
    }

    /**
     * The art festival stored by the online config while its entrance is due: until the end of
     * its last day. Null when there is none or it is over.
     */
    @JvmStatic
    fun shouldShowEntrance(): ArtFestivalInfo? {
        // Gson throws on malformed JSON and gives null for a missing or empty string; both cases
        // end in null here.
        val info = try {
            Gson().fromJson(SharedPreferencesUtil.getString("art_festival_info"), ArtFestivalInfo::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        // Adding one day keeps the entrance up through the whole end day, since end is that day's
        // midnight.
        val end = dayOf(info.endDate) ?: return null
        return if (System.currentTimeMillis() < end + DateUtils.DAY_IN_MILLIS) info else null
    }

    /**
     * "距开幕还有N天" before the first day, "正在进行中" from then on; "" without a countdown.
     */
    @JvmStatic
    fun getDisplayCountDownByDate(info: ArtFestivalInfo?): String {
        if (info == null || !info.showCountDown) return ""
        val start = dayOf(info.startDate) ?: return ""
        // Rounds the time left up to whole days. A start 36 hours away gives (36 h + 24 h - 1 ms)
        // / 24 h = 2, and one a millisecond away gives 1. A start already reached or passed gives
        // 0 or less, which shows as in progress.
        val days = (start - System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS
        return if (days > 0) "距开幕还有${days}天" else "正在进行中"
    }

    @JvmStatic
    fun recordEvent(ctx: Context, event: String, params: HashMap<String, String>) =
        MobclickAgent.onEvent(ctx, event, params)

    /**
     * The newest last known location of the enabled providers; null without one or without the
     * permission.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getLocation(lm: LocationManager): Location? = try {
        // Only enabled providers are asked. Those with no fix are dropped, and the fix with the
        // latest time wins; if none has a fix, the result is null.
        lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
    } catch (e: SecurityException) {
        null
    }

    /**
     * Shows the online config's note about the new version, once for each text.
     */
    @JvmStatic
    fun showVersionInfo(info: String, activity: Activity) {
        // The text is stored before the dialog appears, so each distinct note shows at most once,
        // even if the dialog is dismissed unread. A changed text shows again.
        if (info == SharedPreferencesUtil.getString("version_info_shown")) return
        SharedPreferencesUtil.putString("version_info_shown", info)
        AlertDialog.Builder(activity).setTitle(R.string.new_update_available).setMessage(info)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * Ads open through the same openWebPage call that web videos use in playVideo.
     */
    @JvmStatic
    fun handleAdClick(ad: HmAd, ctx: Context) = openWebPage(ctx, ad.url, ad.title)

    @JvmStatic
    fun startSearch(ctx: Context, keyword: SearchKeyword) = SearchResActivity.launch(ctx, keyword.text)

    /**
     * Looks up the app of another opera in the app market.
     */
    @JvmStatic
    fun downloadOperaApp(ctx: Context, kw: String) {
        // Without a market app, startActivity throws ActivityNotFoundException, which is ignored,
        // so the call then does nothing. NEW_TASK lets a non-Activity context start the market.
        try {
            ctx.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(kw)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Opens an ARouter path typed into the search box, e.g. "/search/search".
     */
    @JvmStatic
    fun openRoute(ctx: Context, path: String) {
        try {
            // A navigation failure on a typed path is logged instead of crashing the search.
            ARouter.getInstance().build(path).navigation(ctx)
        } catch (e: RuntimeException) {
            SysUtil.log(e.message)
        }
    }

    /**
     * Appends the opera name only when the keyword lacks it: "a" and "b" give "a b", while "ab"
     * and "b" stay "ab".
     */
    @JvmStatic
    fun joinKeywords(keyword: String, operaName: String) =
        if (keyword.contains(operaName)) keyword else "$keyword $operaName"

    /**
     * News are searched together with the opera's name.
     */
    @JvmStatic
    fun getProcessedKeyword(keyword: String) =
        joinKeywords(keyword, BaseApplication.context.getString(R.string.opera_name))

    /**
     * This app's opera and the others of Constants.allOperas, until the online genres arrive.
     */
    @JvmStatic
    fun defaultGenres(ctx: Context) = ArrayList(
        (listOf(ctx.getString(R.string.opera_name)) + Constants.allOperas.keys).map { Genre().apply { name = it } }
    )

    /**
     * Copies of the most searched artists, in the picker's hot section ("热门").
     */
    @JvmStatic
    fun featuredArtists(all: List<Artist>): List<Artist> = all.sortedByDescending { it.searchCount }.take(9)
        .map { Gson().fromJson(Gson().toJson(it), Artist::class.java).apply { pinyin = "热门" } }

    /**
     * The 《》 titles in a show's name, joined: "《a》 x《b》" gives "《a》《b》".
     */
    @JvmStatic
    fun extractPlays(name: String) = Regex("《[^》]*》").findAll(name).joinToString("") { it.value }
}
