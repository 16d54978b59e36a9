/*
 * Formats timestamps as yyyy-MM-dd and second counts as mm:ss. Timestamps may arrive as seconds or
 * milliseconds, and as numbers or digit strings.
 */
package com.elvavan.cnmeach.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的显示.
 */
public class DateUtil {

    /** 小于这个数的时间戳按秒算, 否则按毫秒 */
    private static final long SECONDS_LIMIT = 100000000000L;

    /** yyyy-MM-dd; 时间戳可以是秒或毫秒 */
    public static String formatDate(long time) {
        // For example, 1600000000 is below the limit, so it is taken as seconds and multiplied by
        // 1000, while a 13-digit value is used as milliseconds.
        long millis = time < SECONDS_LIMIT ? time * 1000L : time;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** 数字按时间戳格式化, 其他文字原样返回 */
    public static String formatDate(String time) {
        // Anything that is not all digits after trimming is returned unchanged, so text that is
        // already formatted passes through. A null becomes "".
        if (time == null || !time.trim().matches("\\d+")) {
            return time == null ? "" : time;
        }
        return formatDate(Long.parseLong(time.trim()));
    }

    /** 秒数显示成 mm:ss */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Negative input shows as 00:00 and 125 shows as 02:05. Minutes are not capped at 59, so
        // 6000 gives 100:00.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSeconds(int seconds) {
        return formatDuration(seconds);
    }
}
