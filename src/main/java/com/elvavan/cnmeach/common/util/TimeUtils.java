/*
 * Formats and parses times in the device's default time zone, using Locale.CHINA patterns. Each
 * call builds a new SimpleDateFormat, so no formatter is shared across threads. The formatTime
 * overloads choose a shorter or longer pattern by comparing the value's year and day-of-year with
 * the current Calendar. The parse helpers return 0 instead of throwing.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的显示与换算(本地时区).
 */
public class TimeUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", new Date(millis));
    }

    /** yyyyMMdd, 用作按天的键 */
    public static String formatDay(long millis) {
        return format("yyyyMMdd", new Date(millis));
    }

    /** 两个 yyyy-MM-dd 相差的天数 (from - to); 读不出时为 0 */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long a = f.parse(from).getTime();
            long b = f.parse(to).getTime();
            // Dividing by one day in milliseconds and rounding keeps whole days even across a
            // one-hour clock shift. For example, from the 5th to the 2nd of a month gives 3, and
            // the reverse gives -3.
            return (int) Math.round((a - b) / (24.0 * 3600 * 1000));
        } catch (ParseException e) {
            // Either string not matching yyyy-MM-dd yields 0, the same result as equal dates.
            return 0;
        }
    }

    /** "yyyy-MM-dd-HH-mm" 转毫秒; 读不出时为 0 */
    public static long toMillis(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** 列表里的时间: 今天 HH:mm, 今年 MM-dd HH:mm, 更早 yyyy-MM-dd */
    public static String formatTime(long millis) {
        Date date = new Date(millis);
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Any other year, past or future, shows the date only, without the time.
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd", date);
        }
        // The same year and the same day-of-year means today. Other days this year show month and
        // day with the time.
        if (c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", date);
        }
        return format("MM-dd HH:mm", date);
    }

    /** 聊天里的时间: 今天 HH:mm, 昨天 HH:mm, 今年 MM-dd HH:mm, 更早 yyyy-MM-dd HH:mm */
    public static String formatTime(Date date, Context context) {
        if (date == null) {
            // A null date shows nothing.
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", date);
        }
        // The result is positive when the date is earlier this year, and 1 means yesterday. A
        // later date gives a negative count and falls through to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format("HH:mm", date);
        }
        if (days == 1) {
            return "昨天 " + format("HH:mm", date);
        }
        return format("MM-dd HH:mm", date);
    }

    /**
     * Gives the same display as the Date overload, for epoch milliseconds.
     */
    public static String formatTime(long millis, Context context) {
        return formatTime(new Date(millis), context);
    }
}
