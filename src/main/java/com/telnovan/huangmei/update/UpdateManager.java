/*
 * Shows an install prompt for an already downloaded newer package, and picks the package URL for
 * the app's build channel. showNewVersionInfo compares the version code and file path saved in
 * shared preferences with the running app's version code. getCurrentApkUrl does not depend on it.
 */
package com.telnovan.huangmei.update;

import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.utils.PhoneUtils;
import com.telnovan.huangmei.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {

    public static void checkVersion(Context context, boolean forceShow) {
    }

    public static void showNewVersionInfo(final View root) {
        int versionCode = SharedPreferencesUtil.getInt("apk_downloaded_version_code", 0);
        String currentVersionCode = PhoneUtils.getAppVersionCode(root.getContext());
        final String apkFilePath = SharedPreferencesUtil.getString("apk_downloaded_file_path");
        // 如果当前有新版本下载好，显示点击进行安装的提示
        if (versionCode > Integer.parseInt(currentVersionCode) && new File(apkFilePath).exists()) {
            // 提示当前有新版本下载完成可点击安装更新
            final Snackbar snackbar = Snackbar.make(root, "新版本已在WIFI下载为您下载好", Snackbar.LENGTH_LONG);
            snackbar.setAction("点击安装", view -> {
                snackbar.dismiss();
                PhoneUtils.installApk(root.getContext(), apkFilePath);
            });
            // 获取提示文字的View
            View actionView = snackbar.getView().findViewById(R.id.snackbar_text);
            if (actionView != null && actionView instanceof TextView) {
                ((TextView) actionView).setTextColor(root.getContext().getResources().getColor(R.color.colorPrimaryDark));
            }
            snackbar.show();
        }
    }

    // 按当前渠道取对应的安装包地址，找不到时使用portal渠道
    public static String getCurrentApkUrl(HashMap<String, String> urls, Context context) {
        // The channel comes from manifest meta-data and defaults to "develop". The result is null
        // when neither the channel nor "portal" is a key in the map.
        String channel = PhoneUtils.getMetaDataValue("UMENG_CHANNEL", "develop", context);
        for (Map.Entry<String, String> entry : urls.entrySet()) {
            if (channel.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return urls.get("portal");
    }

}
