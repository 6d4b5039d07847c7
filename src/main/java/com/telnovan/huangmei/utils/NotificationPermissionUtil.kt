package com.telnovan.huangmei.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.telnovan.huangmei.R

/**
 * 通知权限请求管理工具类
 *
 * <p>该类提供通知权限请求功能, 包括:
 * <ul>
 *   <li>显示通知权限请求对话框</li>
 *   <li>请求通知权限</li>
 *   <li>引导用户打开系统设置</li>
 * </ul></p>
 */
object NotificationPermissionUtil {

    /**
     * 通知权限请求码。
     */
    private const val REQUEST_CODE_NOTIFY: Int = 100

    /**
     * 检查通知权限，未开启时按时间间隔弹出提示对话框。
     */
    @JvmStatic
    fun checkAndPromptNotification(ctx: Activity) {
        // A destroyed activity cannot host the dialog, so nothing is checked or stored.
        if (ctx.isDestroyed) return

        if (!isNotificationEnabled(ctx)) {
            // The !! throws if getString returns null for this key.
            val notiDialogTime = SharedPreferencesUtil.getString("notiDialogTime")!!
            // The first call only records the time and shows nothing. Each prompt records the time
            // again, so the next prompt waits another 1000 ms.
            if (notiDialogTime.isNotBlank()) {
                //距上次记录的时间超过 1 秒就弹出对话框
                var lastTime = 0L
                try {
                    // An unparsable value leaves lastTime at 0, so the elapsed time is huge and the
                    // dialog shows.
                    lastTime = java.lang.Long.parseLong(notiDialogTime)
                } catch (e: Exception) {
                }

                SysUtil.logTime(System.currentTimeMillis() - lastTime)
                if (System.currentTimeMillis() - lastTime >= 1000) {
                    //弹窗
                    NotificationPermissionUtil.showNotificationDialog(ctx)
                    SharedPreferencesUtil.putString("notiDialogTime", System.currentTimeMillis().toString())
                }
            } else {
                //没有存储的时间就存一下
                SharedPreferencesUtil.putString("notiDialogTime", System.currentTimeMillis().toString())
            }
        }
    }

    /**
     * 检查通知权限是否已授予。
     *
     * @param ctx 上下文
     * @return true: 权限已授予, false: 权限未授予
     */
    @JvmStatic
    fun isNotificationEnabled(ctx: Activity): Boolean {
        val manager = NotificationManagerCompat.from(ctx)
        return manager.areNotificationsEnabled()
    }


    /**
     * 打开应用通知设置界面。
     *
     * @param context 应用上下文，用于启动设置界面
     */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        try {
            val intent = Intent()
            // 添加FLAG_ACTIVITY_NEW_TASK标志，允许从非Activity上下文启动
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val sdkInt = Build.VERSION.SDK_INT
            // Both branches use the same action. API 26+ passes the package in the platform extra;
            // older releases read "app_package" and "app_uid".
            if (sdkInt >= Build.VERSION_CODES.O) {
                // Android 8.0 (API 26) 及以上版本使用 APP_PACKAGE 参数
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                context.startActivity(intent)
            } else {
                // 低版本使用 app_package 与 app_uid 参数
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is swallowed, and no fallback
            // screen is opened.
            e.printStackTrace()
            println(" cxx   pushPermission problem")
        }
    }

    /**
     * 显示通知权限请求对话框。
     *
     * <p>对话框包含:
     * <ul>
     *   <li>说明文本: 解释为什么需要通知功能</li>
     *   <li>"开启"按钮: 请求通知权限</li>
     *   <li>"不开"按钮: 用户拒绝开启权限</li>
     *   <li>标题: 提示信息</li>
     * </ul></p>
     *
     * @param activity Activity上下文，用于显示对话框和启动设置页面
     */
    @JvmStatic
    fun showNotificationDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        // trimIndent removes the blank first and last lines and the shared indentation around the
        // resource text.
        val message = """
                ${activity.getString(R.string.music_play_need_notification)}
                """.trimIndent()
        val onClickListener =
            DialogInterface.OnClickListener { di, which ->
                onOpenClicked(activity, di, which)
            }
        // Cancelable is true, so back or an outside tap dismisses the dialog with no action, the
        // same as the negative button.
        builder.setMessage(message).setCancelable(true)
            .setPositiveButton(activity.getString(R.string.open), onClickListener).setNegativeButton(activity.getString(R.string.open_no), { dialog, which -> onCancelClicked(dialog, which) })
            .setTitle(activity.getString(R.string.tip)).create().show()
    }

    /**
     * 处理对话框"开启"按钮点击事件。
     *
     * <p>当用户点击"开启"按钮时, 请求通知权限。</p>
     *
     * @param dialog 对话框接口实例
     * @param which 按钮标识
     */
    private fun onOpenClicked(activity: Activity, dialog: DialogInterface?, which: Int) {
        requestNotificationPermission(activity)
    }

    /**
     * 处理对话框"不开"按钮点击事件，不做任何处理。
     *
     * @param dialog 对话框接口实例
     * @param which 按钮标识
     */
    private fun onCancelClicked(dialog: DialogInterface?, which: Int) {
    }

    /**
     * 请求通知权限。
     *
     * <p>需要展示权限说明且系统为 Android 13 及以上时请求通知权限,
     * 否则直接打开通知设置页面。</p>
     *
     * @param ctx Activity上下文，用于权限请求和启动设置页面
     */
    fun requestNotificationPermission(ctx: Activity) {
        // The system request is made only when a rationale is due and the device is on API 33+. In
        // every other case, including a first request where no rationale is due, the settings page
        // opens. A system request's result comes back to the activity with code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, "android.permission.POST_NOTIFICATIONS")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                    ctx,
                    arrayOf("android.permission.POST_NOTIFICATIONS"),
                    REQUEST_CODE_NOTIFY
                )
            } else {
                openNotificationSettings(ctx)
            }
        } else {
            // 引导用户去设置页面开启
            openNotificationSettings(ctx)
        }
    }

}
