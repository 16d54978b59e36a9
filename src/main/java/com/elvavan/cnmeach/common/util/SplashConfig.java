/*
 * Keeps the splash version and image address both in memory and in a private SharedPreferences
 * file. The singleton loads both values from storage when first created, each setter updates
 * memory and then saves in the background, and reload overwrites memory with what is stored.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvavan.cnmeach.App;

/**
 * 启动页广告的版本和图片地址, 存在本机. reload 重新从存储读.
 */
public class SplashConfig {

    private static final String PREFS = "splash_config";
    private static final String KEY_VERSION = "splash_version";
    private static final String KEY_URL = "splash_url";

    private static SplashConfig instance;

    private String splashVersion;
    private String splashUrl;

    public static synchronized SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
            // The values are loaded when the singleton is first created, so getters never see null
            // before a setter runs.
            instance.reload();
        }
        return instance;
    }

    private SplashConfig() {
    }

    private SharedPreferences prefs() {
        return App.ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void reload() {
        // A missing key reads as an empty string.
        splashVersion = prefs().getString(KEY_VERSION, "");
        splashUrl = prefs().getString(KEY_URL, "");
    }

    public String getSplashVersion() {
        return splashVersion;
    }

    public void setSplashVersion(String version) {
        splashVersion = version;
        // apply writes asynchronously, but the in-memory value is already updated, so reads in
        // this process see it at once.
        prefs().edit().putString(KEY_VERSION, version).apply();
    }

    public void setSplashUrl(String url) {
        splashUrl = url;
        prefs().edit().putString(KEY_URL, url).apply();
    }
}
