/*
 * Static helpers: a connectivity check against the app-wide context, the package's version name,
 * and three bitmap loaders that all delegate to BitmapUtil.readBitMap.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvavan.cnmeach.App;

/**
 * 网络是否可用, 版本名, 以及按资源读位图.
 */
public class NetworkUtil {

    /**
     * Answers false without throwing when App.ctx is not set yet or the connectivity service is
     * missing; otherwise it is true only for an active, connected network.
     */
    public static boolean isNetworkAvailable() {
        if (App.ctx == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) App.ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    /**
     * Falls back to an empty string, not null, if the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static Bitmap readBitmap(Context context, int resId) {
        return BitmapUtil.readBitMap(context, resId);
    }

    public static Bitmap decodeBitmap(Context context, int resId) {
        return BitmapUtil.readBitMap(context, resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapUtil.readBitMap(context, resId);
    }
}
