/*
 * Two names for one call: track and onEvent both pass every argument unchanged to
 * UmengUtils.onEvent.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

/**
 * 统计事件, 同 UmengUtils(只写本机日志).
 */
public class EventTracker {

    public static void track(Context context, String eventId, String[] keys, String[] values) {
        UmengUtils.onEvent(context, eventId, keys, values);
    }

    public static void onEvent(Context context, String eventId, String[] keys, String[] values) {
        UmengUtils.onEvent(context, eventId, keys, values);
    }
}
