/*
 * Turns a year-month-day birthday string into a Chinese zodiac sign name. It looks up the month's
 * cutoff day and picks either that month's sign or the next one in the table.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 由生日 "年-月-日" 算星座.
 */
public class ConstellationUtil {

    /**
     * There are thirteen entries, and Capricorn appears at both ends. This way index month always
     * exists, so late December maps to the Capricorn at index 12.
     */
    private static final String[] NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月中换星座的那一天: 当月这天起算下一个星座 */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** birthday 形如 1990-5-21; 月日读不出时抛 NumberFormatException 或 IndexOutOfBounds */
    public static String calculateConstellation(String birthday) {
        // The year in parts[0] is never read; only parts[1] and parts[2] are parsed.
        String[] parts = birthday.trim().split("-");
        int month = Integer.parseInt(parts[1].trim());
        int day = Integer.parseInt(parts[2].trim());
        // This check runs before the array lookups, so a month such as 13 fails with a
        // NumberFormatException rather than an index error.
        if (month < 1 || month > 12) {
            throw new NumberFormatException("month " + month);
        }
        // For example, 1990-5-21 gives month 5 and a cutoff of EDGE_DAYS[4] = 21. Since 21 is not
        // below 21, the result is NAMES[5], 双子座, while 1990-5-20 gives NAMES[4], 金牛座.
        return day < EDGE_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
    }
}
