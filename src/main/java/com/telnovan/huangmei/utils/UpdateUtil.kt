/*
 * Checks for a newer app version and takes the user from a prompt to installing the new package.
 * checkUpdate compares a stored latest version code with VERSION_CODE. When that code is newer, it
 * either shows a dialog that opens a stored web URL, or queries Bmob on an IO coroutine and shows
 * the result in an update dialog on the main thread. Accepting that dialog resolves a download URL
 * and starts DownloadService. It then listens for local progress broadcasts until the download
 * ends, and at 100 it records the version and file path in preferences and launches the installer.
 */
package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.framework.DownloadService
import com.telnovan.huangmei.framework.WebViewPresenter
import com.telnovan.huangmei.mvvm.config.AppVersion
import com.telnovan.huangmei.update.UpdateManager
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateUtil {
    companion object {
        /**
         * 当前安装的版本号
         */
        const val VERSION_CODE = 805

        /**
         * Assigned only in showUpdateDialog; because it is lateinit, reading it before any update
         * dialog has been shown throws.
         */
        lateinit var dialog: AlertDialog

        /**
         * 检查升级
         * @param showWhenLatest Boolean 当前已为最新版本时是否显示提示，如果false，将不显示
         */
        fun checkUpdate(showWhenLatest: Boolean = true, forceCheck: Boolean = false, activity: Activity?) {
            activity?.apply {
                // The stored code defaults to 0, so with nothing stored only the "latest" toast
                // can appear. For example, a stored 806 is above 805 and goes on to prompt, while
                // a stored 805 takes the toast branch.
                val latestVersionCode = SharedPreferencesUtil.getInt("latest_version_code", 0)
                if (latestVersionCode > VERSION_CODE) {
                    val webUpdateUrl =
                        SharedPreferencesUtil.getString("update_web_url")
                    // A non-empty web update URL takes precedence, so the server query runs only
                    // when no URL is stored.
                    if (webUpdateUrl.isNotEmpty()) {
                        showWebUpdateDialog(this, showWhenLatest)
                    } else {
                        fetchAndShowUpdate(showWhenLatest, forceCheck, this)
                    }
                } else {
                    if (showWhenLatest) {
                        toast(
                            getString(R.string.latest_version_current), this
                        )
                    }
                }
            }
        }


        /**
         * 是否需要强制升级
         * @param minForceVersion Int 0为不需要
         * @return Boolean
         */
        fun isForceUpdate(minForceVersion: Int): Boolean {
            // For example, 0 gives false, 806 gives true because 806 > 805, and 805 gives false;
            // an update is forced only when the installed code is strictly below minForceVersion.
            if (minForceVersion == 0) return false
            return minForceVersion > VERSION_CODE
        }

        private fun fetchAndShowUpdate(
            showWhenLatest: Boolean,
            checkForce: Boolean,
            activity: Activity
        ) {
            // The query waits on IO. An empty or failed result, or an activity closed meanwhile,
            // shows nothing at all, not even the "latest" toast when showWhenLatest is set.
            GlobalScope.launch(Dispatchers.IO) {
                // The query sorts by descending versionCode with a limit of 1, so this is the
                // newest record with a status above zero, or null when there is none or the query
                // failed.
                val appVersion = fetchNewVersioninfo().firstOrNull()
                if (appVersion != null) {
                    // 对话框需在主线程显示
                    withContext(Dispatchers.Main) {
                        // The activity may have finished while the query ran, so the dialog is
                        // built only if isContextValid accepts it.
                        if (isContextValid(activity)) showUpdateDialog(activity, appVersion)
                    }
                }
            }
        }

        /**
         * 如果是强制升级，需要显示cancelable(false)供用户阅读一下文字
         * @param appVersion AppVersion
         */
        private fun showUpdateDialog(activity: Activity, appVersion: AppVersion) {
            val builder = AlertDialog.Builder(activity).apply {
                setTitle("${activity.getString(R.string.new_update_available)}:${appVersion.versionName}")
                if (appVersion.versionDesc.isNotBlank()) {
                    setMessage(appVersion.versionDesc)
                }
                setPositiveButton(context.getString(R.string.update)) { _, _ ->
                    prepareUpdate(activity, appVersion)
                    appVersion.incrementCount("updateCount")
                }

                // For a forced version there is no negative button and cancelable is false, so
                // back presses and outside touches cannot dismiss it; only the update button
                // remains.
                if (!isForceUpdate(appVersion.forceBelowCode)) {
                    setNegativeButton(activity.getString(R.string.not_update_now)) { _, _ -> }
                    setCancelable(true)
                } else {
                    setCancelable(false)
                }
            }
            dialog = builder.create()
            dialog.show()
        }

        private fun showWebUpdateDialog(activity: Activity, showWhenLatest: Boolean) {
            val latestVersionCode = SharedPreferencesUtil.getInt("latest_version_code", 0)
            if (latestVersionCode > VERSION_CODE) {
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.new_update_available))
                    setMessage("")
                    setPositiveButton(activity.getString(R.string.update)) { _, _ ->
                        WebViewPresenter.open(
                            activity, SharedPreferencesUtil.getString(
                                "update_web_url"
                            )
                        )
                    }
                    setNegativeButton(activity.getString(R.string.not_update_now)) { _, _ -> }
                }.show()
            } else {
                if (showWhenLatest) {
                    toast(
                        activity.getString(R.string.latest_version_current)
                    )
                }
            }
        }


        /**
         * 查询最新的版本信息
         * @return List<AppVersion>
         */
        private suspend fun fetchNewVersioninfo(): List<AppVersion> {
            // suspendCoroutine turns the Bmob callback into a suspend call that resumes once from
            // done. An exception or a null list becomes an empty list, so callers never receive
            // the error.
            return suspendCoroutine { cont ->
                BmobQuery<AppVersion>().run {
                    // The "-" prefix in the order string sorts by descending versionCode.
                    addWhereGreaterThan("status", 0)
                    order("-versionCode")
                    setLimit(1)
                    findObjects(object : FindListener<AppVersion>() {
                        override fun done(list: MutableList<AppVersion>?, e: BmobException?) {
                            cont.resume(if (e == null && list != null) list else emptyList())
                        }
                    })
                }
            }
        }

        @JvmStatic
        fun init(applicationContext: Context) {
        }

        /**
         * Fetches this channel's package of the version; once complete, records it for
         * UpdateManager.showNewVersionInfo and opens the installer. A failed fetch installs nothing.
         */
        private fun prepareUpdate(activity: Activity, appVersion: AppVersion) {
            // If UpdateManager resolves no URL for the given urls, the method returns before
            // anything is registered or downloaded.
            val url = UpdateManager.getCurrentApkUrl(appVersion.urls, activity) ?: return
            // The file is named after the version code in the external "apk" directory, for
            // example 806.apk for versionCode 806.
            val path = File(FileUtils.getExternalDir("apk"), "${appVersion.versionCode}.apk").path
            // The receiver and the download use the application context, so they keep working
            // after the activity closes.
            val app = activity.applicationContext
            LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val progress = intent.getIntExtra("download_progress", 0)
                    // Broadcasts for other URLs, and progress values from 0 to 99, are ignored.
                    // Any other value, such as 100 or a negative one, unregisters the receiver,
                    // and only 100 goes on to install.
                    if (intent.getStringExtra("download_url") != url || progress in 0..99) return
                    LocalBroadcastManager.getInstance(app).unregisterReceiver(this)
                    if (progress == 100) {
                        // Preferences are written before the installer starts, so the record
                        // exists even if installation is abandoned.
                        SharedPreferencesUtil.putInt("apk_downloaded_version_code", appVersion.versionCode)
                        SharedPreferencesUtil.putString("apk_downloaded_file_path", path)
                        PhoneUtils.installApk(app, path)
                    }
                }
            }, IntentFilter("hmm_download_progress"))
            // The receiver is registered before the download starts, so no progress broadcast for
            // this URL can arrive unheard.
            DownloadService.download(app, url, path)
        }
    }
}
