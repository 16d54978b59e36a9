/*
 * Sends debug text to logcat under a single tag. All the methods except info log at debug level,
 * and info logs at info level.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Log;

/**
 * 聊吧等模块的调试输出, 写到 logcat.
 */
public class DebugLog {

    private static final String TAG = "debug";

    public static void debug(String msg) {
        // String.valueOf turns a null message into the text "null", so the Log call always gets a
        // string.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
