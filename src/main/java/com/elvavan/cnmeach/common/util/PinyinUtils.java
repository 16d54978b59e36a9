/*
 * Maps a name to one section letter. ASCII letters are upper-cased; any other first character is
 * encoded in GB2312 and its area-position code is looked up in BOUNDS. Everything else gives "#".
 */
package com.elvavan.cnmeach.common.util;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 分组标题用的拼音首字母: 取名字第一个字, 汉字按 GB2312 一级字库的读音分区得出首字母,
 * 英文字母取大写, 其他为 "#".
 */
public class PinyinUtils {

    /** GB2312 区位码里各首字母开始的位置(A..Z, 没有 I U V), 最后一个是一级字库的末尾 */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    public static String getPinyin(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        // Leading spaces are skipped, and a name made only of spaces becomes ' ', which yields
        // "#".
        char c = text.trim().isEmpty() ? ' ' : text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase(Locale.US);
        }
        char letter = initialOf(c);
        return letter == 0 ? "#" : String.valueOf(letter);
    }

    public static String toPinyin(String text) {
        return getPinyin(text);
    }

    private static char initialOf(char c) {
        byte[] b;
        try {
            b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return 0;
        }
        if (b.length != 2) {
            return 0;
        }
        // Each byte minus 0xA0 gives area and position, e.g. bytes 0xB0 0xA1 give 16 * 100 + 1 =
        // 1601, the first bound, so 'A'.
        int code = ((b[0] & 0xff) - 0xa0) * 100 + ((b[1] & 0xff) - 0xa0);
        for (int i = 0; i < LETTERS.length; i++) {
            // BOUNDS has one more entry than LETTERS, so i + 1 stays in range; codes below 1601 or
            // from 5590 up give 0.
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
