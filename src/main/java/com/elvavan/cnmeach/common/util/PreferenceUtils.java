/*
 * Static get and save wrappers over two private SharedPreferences files: app_settings for flags
 * and counters, and recommend_user, which is handed out whole. Every method except saveStringVal
 * reaches its file through App.ctx, so App.ctx must be set before use.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;

/**
 * 应用自己的小开关和计数, 存在本机 SharedPreferences 里.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "app_settings";
    /** 推荐好友: 消息 id -> 被推荐者, 由首页定时取出去请求 */
    private static final String RECOMMEND_PREFS_NAME = "recommend_user";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.ctx);
    }

    /** 其他 getXxxVal/saveXxxVal 读写的那份 */
    public static SharedPreferences getSharedPreferences() {
        return prefs();
    }

    public static SharedPreferences getRecommendSharedPreferences() {
        return App.ctx.getSharedPreferences(RECOMMEND_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanVal(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void saveBooleanVal(String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following get sees the new value even before the write finishes.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getIntVal(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void saveIntVal(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLongVal(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void saveLongVal(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getStringVal(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * Uses the given context rather than App.ctx, but with the same file name, so the value lands
     * in the store the getters read.
     */
    public static void saveStringVal(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }
}
