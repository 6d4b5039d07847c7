package com.telnovan.huangmei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnovan.huangmei.framework.BaseApplication;

import java.util.Map;

/**
 * The app's one preferences file, reached through the application context. put* and set* are the
 * same writers; getters without a default return "", 0 or false.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("huangmei", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static Map<String, ?> getAll() {
        return sp().getAll();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
