/*
 * Lazy singleton that strips HTML markup with Html.fromHtml and trims the result. Null content
 * gives an empty string.
 */
package com.elvavan.cnmeach.common.util.alutils;

import android.content.Context;
import android.text.Html;

/**
 * 复制广场内容前整理文字: 去掉 html 标记和链接, 只留看得见的文字(表情记号保留).
 */
public class HandleCopyContentUtils {

    private static HandleCopyContentUtils instance;

    public static synchronized HandleCopyContentUtils getInstance(Context context) {
        if (instance == null) {
            instance = new HandleCopyContentUtils();
        }
        return instance;
    }

    private HandleCopyContentUtils() {
    }

    public String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // Link tags leave only their visible text, and entities such as &amp; are decoded.
        return Html.fromHtml(content).toString().trim();
    }
}
