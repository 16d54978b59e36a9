/*
 * Stateless helpers for an equality search in an array, the list of selectable birth years, and
 * the timestamp and random key strings sent with signed requests.
 */
package com.elvavan.cnmeach.common.util;

import java.util.Calendar;
import java.util.UUID;

/**
 * 数组查找, 年份表, 以及请求签名用的时间戳和随机串.
 */
public class ArrayUtil {

    /** 生日可选的最早年份距今多少年 */
    private static final int YEAR_SPAN = 100;

    /** value 在数组里的下标, 找不到为 -1 */
    public static int indexOf(Object[] array, Object value) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            // The comparison is null-safe and uses equals, and the first match wins, so duplicates
            // report the lowest index.
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** 从 (今年 - 100) 到今年, 升序 */
    public static String[] getYearArray() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        String[] years = new String[YEAR_SPAN + 1];
        for (int i = 0; i <= YEAR_SPAN; i++) {
            // The array has 101 entries: index 0 is the current year minus 100, and index 100 is
            // the current year itself.
            years[i] = String.valueOf(thisYear - YEAR_SPAN + i);
        }
        return years;
    }

    /** 当前时间, 秒 */
    public static String getTimestamp() {
        // Integer division truncates to whole seconds.
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** 每次请求新生成的随机串(32 位十六进制) */
    public static String getKey() {
        // A random UUID with its four hyphens removed leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getBareJid(String jid) {
        return StringUtil.getBareJid(jid);
    }

    /** jid 显示成用户号 */
    public static String formatJid(String jid) {
        return StringUtil.jidToUserId(jid);
    }

    public static String formatValue(String jid) {
        return StringUtil.jidToUserId(jid);
    }
}
