/*
 * Turns a number of elapsed seconds, or a Unix time in seconds, into a relative label in minutes,
 * hours or days. Ages of 30 days or more go to DateUtil.formatDate instead.
 */
package com.elvavan.cnmeach.common.util;

/**
 * "多久以前": 参数是过去了多少秒, 或者是秒级时间戳.
 */
public class TimeFormatUtil {

    /** 大于这个数按时间戳(秒)算 */
    private static final long TIMESTAMP_LIMIT = 1000000000L;

    public static String formatPastTime(String value) {
        long v = NumberUtil.parseLong(value, -1);
        // A negative result, which includes the -1 fallback passed to NumberUtil.parseLong,
        // returns the input text unchanged, with null turned into an empty string.
        if (v < 0) {
            return value == null ? "" : value;
        }
        // Example: "90" counts as 90 seconds and gives "1分钟前", and "7200" gives "2小时前"; a
        // timestamp in the future makes seconds negative, which gives "刚刚".
        long seconds = v > TIMESTAMP_LIMIT ? System.currentTimeMillis() / 1000L - v : v;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        if (seconds < 86400L * 30) {
            return seconds / 86400 + "天前";
        }
        // DateUtil.formatDate always receives a point in time in seconds: the timestamp itself, or
        // the current time minus the elapsed seconds.
        return DateUtil.formatDate(v > TIMESTAMP_LIMIT ? v : System.currentTimeMillis() / 1000L - v);
    }
}
