/*
 * Reads the Wi-Fi MAC address through the application context's WifiManager. It returns an empty
 * string if the manager, the connection info or the address is missing, or if a RuntimeException
 * is thrown.
 */
package com.elvavan.cnmeach.common.util.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 无线网卡地址; 新系统不给真实地址时是系统给的固定值. 取不到为空串.
 */
public class MacUtil {

    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
