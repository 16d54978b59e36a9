/*
 * Static helpers for blank checks, splitting jids into their parts, phone and email checks, lists
 * separated by commas or bars, discount labels, character filtering, dates on the same day, and
 * loading gift frames from App.GIFTS_PATH. Each method handles its null input on its own terms,
 * shown on the method.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具: 判空, jid 处理, 号码/邮箱校验, 折扣文字, 非法字符过滤.
 */
public class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 名称里允许的字符: 汉字, 英文字母, 数字 */
    private static final Pattern ILLEGAL = Pattern.compile("[^\\u4e00-\\u9fa5a-zA-Z0-9]");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /** null, 空串, 只有空白, 或者字面的 "null" 都算空 */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        String s = str.toString().trim();
        // Example: null, "", "  " and " NULL " all count as blank; "0" does not.
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 非空且不是字面的 "null" / "0" */
    public static boolean isValid(String str) {
        // Example: " 0 " is not valid, and neither is "null"; "01" is valid.
        return !isBlank(str) && !"0".equals(str.trim());
    }

    /** 去掉 jid 的资源部分: user@host/res -> user@host */
    public static String getBareJid(String jid) {
        if (jid == null) {
            return "";
        }
        int i = jid.indexOf('/');
        // Example: "a@h/x/y" gives "a@h", because only the first slash matters; a jid with no
        // slash comes back unchanged.
        return i < 0 ? jid : jid.substring(0, i);
    }

    /** 去掉资源并转成小写, 用于比较两个 jid 是否同一人 */
    public static String normalizeJid(String jid) {
        // Lower-casing uses the default locale.
        return getBareJid(jid).trim().toLowerCase();
    }

    /** jid 的用户部分: user@host/res -> user */
    public static String jidToUserId(String jid) {
        if (jid == null) {
            return "";
        }
        String bare = getBareJid(jid);
        int i = bare.indexOf('@');
        // Example: "bob@host/res" gives "bob"; a value with no '@' gives its whole bare form.
        return i < 0 ? bare : bare.substring(0, i);
    }

    public static String parseUserId(String jid) {
        return jidToUserId(jid);
    }

    /** 放进 url 路径里的 jid: 只取用户部分 */
    public static String formatJid(String jid) {
        return jidToUserId(jid);
    }

    /** "a,b,c" 按逗号(中英文)或竖线分开; 空串得到空表 */
    public static List<String> split(String str) {
        List<String> list = new ArrayList<String>();
        if (isEmpty(str)) {
            return list;
        }
        // Example: "a，b|c" gives [a, b, c]; "a,,b" keeps an empty middle item, while trailing
        // empty items are dropped by String.split.
        for (String part : str.split("[,，|]")) {
            list.add(part.trim());
        }
        return list;
    }

    /** 折扣比例(如 "85")转成 "8.5折" */
    public static String formatDiscount(String discountScale) {
        if (isBlank(discountScale)) {
            return "";
        }
        try {
            // Example: "85" becomes 8.5 and formats as "8.5折", while "80" becomes 8 and formats as
            // "8折"; a value that is not a number is returned unchanged.
            double d = Double.parseDouble(discountScale.trim()) / 10;
            return new DecimalFormat("0.#").format(d) + "折";
        } catch (NumberFormatException e) {
            return discountScale;
        }
    }

    /** 手机号中间四位打星: 13812345678 -> 138****5678 */
    public static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Example: 11 digits give start 3, so "13812345678" becomes "138****5678"; 7 characters
        // give start 1, so "1234567" becomes "1****67".
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    public static boolean isMobileNumber(String number) {
        // Only 11 digits after trimming, starting with 1 and then a digit from 3 to 9, pass the
        // check.
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(a);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(b);
        // Both dates are read in the default time zone, and matching year plus day of year means
        // the same calendar day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** 去掉汉字, 字母, 数字以外的字符 */
    public static String filterIllegalChars(String str) {
        if (str == null) {
            return null;
        }
        // Example: "a b_1中!" becomes "ab1中"; spaces and punctuation, including full-width marks,
        // are removed too.
        return ILLEGAL.matcher(str).replaceAll("");
    }

    public static String filterIllegalCharacters(String str) {
        return filterIllegalChars(str);
    }

    /** 已下载的礼物/道具动画帧: App.GIFTS_PATH/目录/文件名 */
    public static Drawable loadDrawable(String dir, String fileName) {
        File file = new File(new File(App.GIFTS_PATH, dir), fileName);
        // Drawable.createFromPath returns null when the file is missing or cannot be decoded.
        return Drawable.createFromPath(file.getAbsolutePath());
    }

    /** 帧动画所有帧时长之和(毫秒) */
    public static int getDuration(AnimationDrawable drawable) {
        int total = 0;
        // An empty animation gives 0.
        for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
            total += drawable.getDuration(i);
        }
        return total;
    }
}
