/*
 * Runs the app's background jobs on an IntentService worker thread. Callers use the static helpers
 * at the bottom, which put an action string and its extras into an explicit intent and start the
 * service; onHandleIntent then dispatches on the action to a private handler. Several handlers
 * write to Paper storage under fixed keys (opera lists, artist lists, viewing history, generic
 * caches). Others update Bmob rows, preload images with Glide, delete the audio directory, or
 * initialise the analytics, crash, push and audio SDKs. requestOnlineConfig fetches one remote
 * config row and spreads its values into shared preferences, Paper and a broadcast that asks for a
 * home pop-up; its Bmob and Glide callbacks may finish after the handler has returned.
 */
package com.telnovan.huangmei.framework;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.UpdateListener;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.entity.CheckArtist;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.config.OnlineConfig;
import com.telnovan.huangmei.mvvm.config.SplashInfo;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;
import com.telnovan.huangmei.views.HomeActivityDialog;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MrSixService extends IntentService {

    /**
     * Action strings matched in onHandleIntent's switch; each static helper below sets one of
     * them, and it is the string value, not the constant's name, that must stay unique.
     */
    public static final String ACTION_SAVE_OPERA_CACHE = "action_share_opera_cache";
    public static final String ACTION_INIT_SOME_SDK = "action_init_come_sdk";
    public static final String ACTION_INIT_EARLY_SDK = "action_init_early_sdk";
    public static final String ACTION_SAVE_SPLASH_INFO = "action_save_splash_info";
    public static final String ACTION_SAVE_SPLASH_AD = "action_save_splash_ad";
    public static final String ACTION_SAVE_OPERA_ARTIST_CACHE = "action_share_opera_artist_cache";
    public static final String ACTION_SAVE_CACHE_TO_PAPER = "action_save_cache_to_paper";
    public static final String ACTION_APPEND_OPERA_HISTORY = "action_append_opera_history"; //把剧目加入历史记录
    public static final String ACTION_UPDATE_OPERA_SNS_INFO = "action_update_opera_sns_info"; //更新剧目数据表中的信息
    public static final String ACTION_DELETE_CACHED_AUDIO_FILES = "action_delete_cached_audio_files";
    public static final String ACTION_UPDATE_BMOB_DATA = "action_update_bmob_data";
    public static final String ACTION_HANDLE_ONLINE_CONFIG = "action_handle_online_config";

    /**
     * Extra keys shared by the static helpers that write them and the handlers that read them;
     * SPLASH_INFO is also the Paper key for the saved splash settings.
     */
    public static final String OPERA = "opera";
    public static final String SPLASH_INFO = "splash_info";
    public static final String SPLASH_AD = "splash_ad";
    public static final String BMOB_OBJ = "bmob_obj";

    /**
     * Set to this service on the first handled intent and then kept, so the asynchronous Bmob and
     * Glide callbacks in requestOnlineConfig have a context to load images and send broadcasts
     * with.
     */
    public Service mContext;

    public MrSixService(String name) {
        super(name);
    }

    /**
     * The public no-arg constructor lets the system create the service from its manifest entry;
     * the empty string becomes the worker thread's name.
     */
    public MrSixService() {
        super("");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time; an intent with no action or
     * an unknown action is dropped without doing any work.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (mContext == null) {
            mContext = this;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_SAVE_OPERA_CACHE:
                saveOperas(intent);
                break;
            case ACTION_SAVE_OPERA_ARTIST_CACHE:
                saveOperaArtist(intent);
                break;
            case ACTION_INIT_SOME_SDK:
                initSomeSdk();
                break;
            case ACTION_SAVE_SPLASH_AD:
                saveSplashAD(intent);
                break;
            case ACTION_INIT_EARLY_SDK:
                initEarlySdk();
                break;
            case ACTION_SAVE_CACHE_TO_PAPER:
                saveToPaper(intent);
                break;
            case ACTION_APPEND_OPERA_HISTORY:
                appendOperaHistory(intent);
                break;
            case ACTION_UPDATE_OPERA_SNS_INFO:
                saveOperaWithSnsInfo(intent);
                break;
            case ACTION_DELETE_CACHED_AUDIO_FILES:
                deleteAllAudioFiles();
                break;
            case ACTION_UPDATE_BMOB_DATA:
                doBmobUpdate(intent);
                break;
            case ACTION_HANDLE_ONLINE_CONFIG:
                requestOnlineConfig();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the single config row with the highest sortOrder among rows whose status is 0 and
     * that are not marked deleted; the listener then stores that row's values.
     */
    private void requestOnlineConfig() {
        BmobQuery<OnlineConfig> query = new BmobQuery<>();
        query.order("-sortOrder");
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        query.setLimit(1);
        query.findObjects(new FindListener<OnlineConfig>() {
            @Override
            public void done(List<OnlineConfig> object, BmobException e) {
                // On any error or an empty result, nothing is stored; the else branch only resets
                // latest_version_code to 0.
                if (e == null && object != null && object.size() > 0) {
                    OnlineConfig onlineConfig = object.get(0);
                    String facemergeModelTags = onlineConfig.getFacemergeModelTags();
                    if (!TextUtils.isEmpty(facemergeModelTags)) {
                        SharedPreferencesUtil.setString("facemerge_model_tags", facemergeModelTags);
                    }
                    // Writes art_festival_info only when it differs from the stored value; a null
                    // value clears it to an empty string.
                    if (onlineConfig.getArtFestivalInfo() != null) {
                        if (!SharedPreferencesUtil.getString("art_festival_info", "")
                                .equals(onlineConfig.getArtFestivalInfo())) {
                            SharedPreferencesUtil.setString("art_festival_info", onlineConfig.getArtFestivalInfo());
                        }
                    } else {
                        SharedPreferencesUtil.setString("art_festival_info", "");
                    }
                    // Copies the splash fields into a SplashInfo saved in Paper under SPLASH_INFO,
                    // then preloads the image with Glide so it is fetched before it has to be
                    // shown.
                    SplashInfo splashInfo = new SplashInfo();
                    splashInfo.setImageUrl(onlineConfig.getSplashImageUrl());
                    splashInfo.setDuration(onlineConfig.getSplashDuration());
                    splashInfo.setStartTime(onlineConfig.getSplashImageStartTime());
                    splashInfo.setEndTime(onlineConfig.getSplashImageEndTime());
                    splashInfo.setSplashTargetUrl(onlineConfig.getSplashTargetUrl());
                    splashInfo.setSplashTargetParam(onlineConfig.getSplashTargetParam());
                    Paper.book().write(SPLASH_INFO, splashInfo);
                    if (!TextUtils.isEmpty(splashInfo.getImageUrl())) {
                        Glide.with(mContext)
                                .load(splashInfo.getImageUrl())
                                .submit();
                    }
                    // Stored before the pop-up check, so the early return below never skips it.
                    SharedPreferencesUtil.setInt("latest_version_code", onlineConfig.getLatestAppVersion());
                    //Pop
                    ArrayList<String> array = Paper.book().read("pop_shown_key", new ArrayList<String>());
                    // Each homePopKey triggers the pop-up at most once. A key already in
                    // pop_shown_key ends the callback here; otherwise the key is recorded before
                    // the image loads, so a failed load or a URL not starting with http still
                    // counts as shown.
                    if (array != null && array.contains(onlineConfig.getHomePopKey())) return;
                    array.add(onlineConfig.getHomePopKey());
                    Paper.book().write("pop_shown_key", array);
                    final String popUrl = onlineConfig.getHomePopImageUrl();
                    final String popTarget = onlineConfig.getHomePopTargetUrl();
                    final String popTargetParam = onlineConfig.getHomePopTargetParam();
                    // The image is fetched at the dialog's width and height. Only when it is ready
                    // does the broadcast action_pop_up_dialogue go out, carrying the pop image
                    // URL, the target URL and the target parameter.
                    if (onlineConfig.getHomePopImageUrl() != null
                            && onlineConfig.getHomePopImageUrl().startsWith("http")) {
                        Glide.with(mContext)
                                .load(onlineConfig.getHomePopImageUrl())
                                .listener(new RequestListener<Drawable>() {
                                    // Returning false in both callbacks leaves Glide's normal
                                    // handling of the result in place; a failed load sends no
                                    // broadcast.
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                                Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model,
                                                                   Target<Drawable> target, DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        Intent intent = new Intent();
                                        intent.setAction("action_pop_up_dialogue");
                                        intent.putExtra("pop_url", popUrl);
                                        intent.putExtra("pop_target_url", popTarget);
                                        intent.putExtra("pop_target_param", popTargetParam);
                                        mContext.sendBroadcast(intent);
                                        return false;
                                    }
                                })
                                .submit(HomeActivityDialog.getDialogWidth(mContext), HomeActivityDialog.getDialogHeight(mContext));
                    }
                } else {
                    SharedPreferencesUtil.setInt("latest_version_code", 0);
                }
            }
        });

    }

    /**
     * instanceof is false for null, so a missing or non-Bmob extra is ignored; update() is called
     * without a listener, so its outcome is not observed here.
     */
    private void doBmobUpdate(Intent intent) {
        Serializable obj = intent.getSerializableExtra(BMOB_OBJ);
        if (obj != null && obj instanceof BmobObject) {
            ((BmobObject) obj).update();
        }
    }

    /**
     * The URL is stored under welcome_ad even when it is null or empty, which replaces any earlier
     * value; only a non-empty URL is preloaded with Glide.
     */
    private void saveSplashAD(Intent intent) {
        String url = intent.getStringExtra(SPLASH_AD);
        SharedPreferencesUtil.setString("welcome_ad", url);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this)
                    .load(url)
                    .submit();
        }
    }

    /**
     * Pushes the opera to its Bmob row by objectId and logs the outcome, then copies its sns field
     * into the matching entry of opera_list_cache.
     */
    private void saveOperaWithSnsInfo(Intent intent) {
        final Opera opera = (Opera) intent.getSerializableExtra(OPERA);
        if (opera == null) {
            return;
        }
        opera.update(opera.getObjectId(), new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    Log.i("bmob", "更新成功");
                } else {
                    Log.i("bmob", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });

        // Matching uses Opera.equals and stops at the first hit; the list is written back even
        // when nothing matched.
        ArrayList<Opera> cachedOperas = Paper.book().read("opera_list_cache", new ArrayList<Opera>());
        for (Opera op : cachedOperas) {
            if (op.equals(opera)) {
                op.sns = opera.sns;
                break;
            }
        }
        Paper.book().write("opera_list_cache", cachedOperas);
    }

    /**
     * Keeps opera_history_list_cache ordered from oldest to newest view: removing the opera before
     * appending it moves a repeat view to the end instead of adding a duplicate. For example,
     * history [A, B, C] followed by opening B gives [A, C, B].
     */
    private void appendOperaHistory(Intent intent) {
        final Opera opera = (Opera) intent.getSerializableExtra(OPERA);
        ArrayList<Opera> cachedHistory = null;
        try {
            cachedHistory = Paper.book().read("opera_history_list_cache", new ArrayList<Opera>());
        } catch (PaperDbException e) {
            e.printStackTrace();
        }
        // A failed read leaves cachedHistory null, and the method then returns without writing to
        // storage.
        if (opera == null || cachedHistory == null) {
            return;
        }
        cachedHistory.remove(opera);
        cachedHistory.add(opera);
        try {
            Paper.book().write("opera_history_list_cache", cachedHistory);
        } catch (PaperDbException e) {
            e.printStackTrace();
        }
    }

    private void initEarlySdk() {
    }

    private void initSomeSdk() {
        // Debug logging is turned on only for the "develop" and "alpha" channel values.
        if (PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "default", MrSixService.this)
                .equals("develop")
                || PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "default", MrSixService.this)
                .equals("alpha")) {
            LogUtil.isDebug = true;
        }
        // Turns off Umeng's capture of uncaught exceptions; Bugly, initialised two lines below, is
        // the crash reporter set up here.
        MobclickAgent.setCatchUncaughtExceptions(false);
        FeedbackAPI.init(getApplication(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET"); //在线反馈
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        setUpXiaomiPush();
        // Clears any unread count shown on the launcher icon.
        ShortcutBadger.removeCount(getApplicationContext());
        //Initialize the XimalayaSDK
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setAppkey("YOUR_XIMALAYA_APP_KEY");
        mXimalaya.setPackid("com.telnovan.huangmei");
        mXimalaya.init(getApplicationContext(), "YOUR_XIMALAYA_APP_SECRET");
    }

    /**
     * Recursively deletes the audio directory returned by FileUtils.getAudioDir(), passed as a
     * string path.
     */
    private void deleteAllAudioFiles() {
        FileUtils.deleteRecursive(FileUtils.getAudioDir().toString());
    }

    /**
     * Generic Paper write whose key and value both come from extras. Only ArrayList values get the
     * trimming and append handling below; any other value is written as is, and isAppend is
     * ignored for it.
     */
    private void saveToPaper(Intent intent) {
        String key = intent.getStringExtra("cache_to_paper_key");
        Serializable object = intent.getSerializableExtra("cache_to_paper_content");
        boolean isAppend = intent.getBooleanExtra("cache_to_paper_is_append", false);

        if (object instanceof ArrayList) {
            switch (key) {
                // These two caches keep at most the first 10 items of the new list; for example,
                // 25 news items become items 0 to 9. new ArrayList copies the subList view into a
                // standalone list before it is stored.
                case "home_news_cache":
                case "cached_wall_images":
                    ArrayList<?> list = (ArrayList) object;
                    if (list.size() > 10) {
                        object = new ArrayList(list.subList(0, 10));
                    }
                    break;
            }

            // With isAppend, the new items go after the stored list; for example, 8 cached plus 10
            // new gives 18. Trimming happens before this step, so an appended cache can grow past
            // 10.
            if (isAppend && Paper.book().read(key, new ArrayList()) != null
                    && Paper.book().read(key, new ArrayList()) instanceof ArrayList) {
                ArrayList cached = Paper.book().read(key, new ArrayList());
                cached.addAll((Collection) object);
                object = cached;
            }
        }

        Paper.book().write(key, object);
    }

    /**
     * Writes the artist list under opera_artist_list_cache; a missing or non-ArrayList extra
     * leaves the stored cache untouched.
     */
    private void saveOperaArtist(Intent intent) {
        Serializable artists = intent.getSerializableExtra("opera_artist_list_cache");
        if (artists == null
                || !(artists instanceof ArrayList)) return;
        ArrayList<CheckArtist> artistList = null;
        try {
            artistList = (ArrayList<CheckArtist>) artists;
        } catch (ClassCastException e) {
            LogUtil.e(e.getMessage());
        }
        Paper.book().write("opera_artist_list_cache", artistList);
    }

    /**
     * Follows the same pattern as saveOperaArtist, for opera_list_cache, which
     * saveOperaWithSnsInfo later patches.
     */
    private void saveOperas(Intent intent) {
        Serializable opera = intent.getSerializableExtra("opera_list_cache");
        if (opera == null
                || !(opera instanceof ArrayList)) return;
        ArrayList<Opera> operas = null;
        try {
            operas = (ArrayList<Opera>) opera;
        } catch (ClassCastException e) {
            LogUtil.e(e.getMessage());
        }
        Paper.book().write("opera_list_cache", operas);
    }

    /**
     * When notifications are switched off (the preference defaults to on), push is unregistered
     * and the method returns before the logger is set.
     */
    private void setUpXiaomiPush() {
        boolean isOn = SharedPreferencesUtil.getBoolean("notification_is_open", true);
        if (!isOn) {
            MiPushClient.unregisterPush(getApplicationContext());
            return;
        }

        // Registration happens only in the app's main process.
        if (shouldInit()) {
            MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }

        // Routes MiPush log output to logcat under the tag HOME_INIT; tags passed to setTag are
        // ignored.
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d("HOME_INIT", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("HOME_INIT", content);
            }
        };
        Logger.setLogger(getApplicationContext(), newLogger);
    }

    /**
     * Returns true only when a running process has this process's pid and is named exactly the
     * package name, meaning the current process is the main one. A secondary process such as
     * name:remote fails the name check.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each static helper below builds an explicit intent for this service with one action and its
     * extras, then starts it. The work runs later on the worker thread, so callers get no result
     * back.
     */
    public static void initEarlySdks(Context context) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_INIT_EARLY_SDK);
        context.startService(intent);
    }

    public static void initSdks(Context context) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_INIT_SOME_SDK);
        context.startService(intent);
    }

    public static void saveOperaCache(Context context, ArrayList<Opera> operas) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_SAVE_OPERA_CACHE);
        intent.putExtra("opera_list_cache", operas);
        context.startService(intent);
    }

    public static void saveOperaArtistCache(Context context, ArrayList<CheckArtist> artists) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_SAVE_OPERA_ARTIST_CACHE);
        intent.putExtra("opera_artist_list_cache", artists);
        context.startService(intent);
    }

    /**
     * This overload replaces the stored value instead of appending to it.
     */
    public static void saveCacheToPaper(Context context, String key, Serializable object) {
        saveCacheToPaper(context, key, object, false);
    }

    public static void saveCacheToPaper(Context context, String key, Serializable object, boolean isAppend) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_SAVE_CACHE_TO_PAPER);
        intent.putExtra("cache_to_paper_key", key);
        intent.putExtra("cache_to_paper_content", object);
        intent.putExtra("cache_to_paper_is_append", isAppend);
        context.startService(intent);
    }

    public static void  appendOperaHistory(Context context, Opera opera) {
        if (opera == null) return;
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_APPEND_OPERA_HISTORY);
        intent.putExtra(OPERA, opera);
        context.startService(intent);
    }

    /**
     * opera.sns must be non-null. Its back reference opera is cleared before the opera goes into
     * the extra, and this changes the caller's own instance as well.
     */
    public static void updateOperaSnsInfoAndCache(Context context, Opera opera) {
        if (opera == null) return;
        opera.sns.opera = null;
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_UPDATE_OPERA_SNS_INFO);
        intent.putExtra(OPERA, opera);
        context.startService(intent);
    }

    public static void deleteAllCachedAudioFiles(Context context) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_DELETE_CACHED_AUDIO_FILES);
        context.startService(intent);
    }

    /**
     * Takes an activity as the context; a null URL clears welcome_ad when handled.
     */
    public static void saveSplashAdInfo(BaseActivity activity, String adUrl) {
        Intent intent = new Intent(activity, MrSixService.class);
        intent.setAction(ACTION_SAVE_SPLASH_AD);
        intent.putExtra(SPLASH_AD, adUrl);
        activity.startService(intent);
    }

    /**
     * Handled by doBmobUpdate, which calls update() on the object it receives.
     */
    public static void updateBmobObject(Context context, BmobObject object) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_UPDATE_BMOB_DATA);
        intent.putExtra(BMOB_OBJ, object);
        context.startService(intent);
    }

    /**
     * Starts requestOnlineConfig on the worker thread.
     */
    public static void handleOnlineConfifg(Context context) {
        Intent intent = new Intent(context, MrSixService.class);
        intent.setAction(ACTION_HANDLE_ONLINE_CONFIG);
        context.startService(intent);
    }
}
