/*
 * Logs messages to logcat under one fixed tag; verbose, debug, log and info are aliases of v, d, d
 * and i.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Log;

/**
 * 调试日志, 写到 logcat.
 */
public class LogcatUtil {

    private static final String TAG = "cnmeach";

    public static void v(String msg) {
        // String.valueOf turns a null message into the text null instead of passing null to Log.
        Log.v(TAG, String.valueOf(msg));
    }

    public static void verbose(String msg) {
        v(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }
}
