/*
 * Normalizes an ampersand-separated string by sorting its pieces, so the same set of pieces in any
 * order gives the same text.
 */
package com.talrera.lib.utils;

import android.text.TextUtils;

import java.util.Arrays;

public class StrUtils {

    public static final String md5EncodeNum = "96e8523dc541675101db31c6aa0d5936";
    public static       String ATTENTION_MD5 = "2398511122";

    public static String getShalStr(String str) {
        // Null or empty input returns an empty string without splitting.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String[] arrStr = str.split("&");
            // Sorts in natural String order, so "b=2&a=1" becomes "a=1&b=2"; split drops trailing
            // empty pieces, so "a&" yields "a".
            Arrays.sort(arrStr);

            String rtnStr = "";
            for (int i = 0; i < arrStr.length; i++) {
                // Only the last piece gets no trailing separator.
                if (i == arrStr.length - 1) {
                    rtnStr += arrStr[i];
                } else {
                    rtnStr += arrStr[i] + "&";
                }
            }
            return rtnStr;
        }
    }

}
