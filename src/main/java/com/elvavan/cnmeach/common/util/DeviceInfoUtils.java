/*
 * Collects the locale and connection type for a web page user-agent string. Both values are read
 * fresh on each call, and nothing is cached.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 放进网页 UA 里的设备信息.
 */
public class DeviceInfoUtils {

    /** 如 zh_CN */
    public static String getLanguage() {
        Locale l = Locale.getDefault();
        // When the default locale has no country, this yields a trailing underscore, as in "zh_".
        return l.getLanguage() + "_" + l.getCountry();
    }

    /** WIFI / MOBILE / NONE */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Both a missing ConnectivityManager and a network that exists but is not connected report
        // NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getNetType(Context context) {
        return getNetworkType(context);
    }
}
