/*
 * Reports whether the device has a connected active network.
 */
package com.talrera.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态.
 */
public class NetUtil {

    /** 当前是否有已连上的网络 */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing connectivity service and no active network all count as
        // offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
