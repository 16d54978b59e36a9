/*
 * Every public method goes through onEvent. onEvent builds one line from the event id followed by
 * key=value pairs and writes it to Logcat at debug level under the tag "event".
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.util.Log;

/**
 * 统计事件的入口. 这里只把事件名和参数写进本机日志, 不发给任何外部统计服务.
 * keys 与 values 一一对应, 都可以为 null.
 */
public class UmengUtils {

    private static final String TAG = "event";

    public static void onEvent(Context context, String eventId, String[] keys, String[] values) {
        // A null event id becomes an empty start, so the line may begin with a space.
        StringBuilder sb = new StringBuilder(eventId == null ? "" : eventId);
        // Pairs are written only when both arrays are non-null. A null element appends as the text
        // "null".
        if (keys != null && values != null) {
            // Stops at the shorter array, so extra keys or values are dropped. For example, keys
            // {a,b} with values {1} logs "id a=1".
            for (int i = 0; i < keys.length && i < values.length; i++) {
                sb.append(' ').append(keys[i]).append('=').append(values[i]);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static void logEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void recordCount(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void recordMesssage(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void reportEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void sendEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }

    public static void trackEvent(Context context, String eventId, String[] keys, String[] values) {
        onEvent(context, eventId, keys, values);
    }
}
