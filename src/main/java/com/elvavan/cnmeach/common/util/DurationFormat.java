/*
 * Forwards voice-length formatting to DateUtil.formatDuration, passing the seconds unchanged.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 语音时长显示, mm:ss.
 */
public class DurationFormat {

    public static String formatDuration(int seconds) {
        return DateUtil.formatDuration(seconds);
    }
}
