/*
 * Delegates chat time display to TimeUtils.formatTime; both methods return the same string.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

import java.util.Date;

/**
 * 聊吧消息的时间显示, 与 TimeUtils.formatTime(Date, Context) 相同.
 */
public class DateFormatter {

    public static String format(Date date, Context context) {
        return TimeUtils.formatTime(date, context);
    }

    public static String formatChatTime(Date date, Context context) {
        return TimeUtils.formatTime(date, context);
    }
}
