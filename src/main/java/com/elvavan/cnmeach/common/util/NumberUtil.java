/*
 * Static parsers that trim the input, treat null or blank text as missing, and fall back to the
 * caller's default. The int and long parsers retry through Double, so decimal text still yields a
 * number.
 */
package com.elvavan.cnmeach.common.util;

/**
 * 把服务器给的字符串转成数字; 空的或不是数字时返回调用者给的默认值.
 */
public class NumberUtil {

    private static String clean(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        return s.length() == 0 ? null : s;
    }

    public static int parseInt(String s, int defValue) {
        s = clean(s);
        if (s == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Handles text like "3.7" (gives 3, truncated toward zero) or "1e3" (gives 1000);
                // out-of-range text such as "3000000000" becomes Integer.MAX_VALUE by Java's
                // narrowing rules.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static int toInt(String s, int defValue) {
        return parseInt(s, defValue);
    }

    public static int parse(String s, int defValue) {
        return parseInt(s, defValue);
    }

    public static int parseNumber(String s, int defValue) {
        return parseInt(s, defValue);
    }

    public static long parseLong(String s, long defValue) {
        s = clean(s);
        if (s == null) {
            return defValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static double parseDouble(String s, double defValue) {
        s = clean(s);
        if (s == null) {
            return defValue;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 字符串当数字与 value 比较: 小于/等于/大于 分别为 -1/0/1; 不是数字时当 0 */
    public static int compare(String s, int value) {
        // Non-numeric or blank text parses as 0, so compare("abc", 0) is 0 and compare("abc", 5)
        // is -1, while compare("2.5", 2) is 1.
        double d = parseDouble(s, 0);
        return d < value ? -1 : (d > value ? 1 : 0);
    }
}
