/*
 * Computes, once per process, the pixel height of the system status bar plus a 48dp app title bar.
 * The value is kept in a lazily built singleton, so the first caller's context decides it.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕上系统状态栏加应用标题栏的高度(像素).
 */
public class ScreenUtil {

    /** 应用标题栏高度 */
    private static final int TITLE_BAR_DP = 48;

    private static ScreenUtil instance;

    public final int titlebar_height;

    public static synchronized ScreenUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so that the singleton does not keep an Activity
            // alive; the passed context is used only if it has none.
            instance = new ScreenUtil(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    private ScreenUtil(Context context) {
        int status = 0;
        // The platform dimen "status_bar_height" is looked up by name; if it is not found (id 0),
        // the status part stays 0 and only the title bar counts.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            status = context.getResources().getDimensionPixelSize(id);
        }
        int title = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TITLE_BAR_DP,
                context.getResources().getDisplayMetrics());
        // Example: a status bar resource of 72px plus 48dp at density 3.0 (144px) gives
        // titlebar_height 216.
        titlebar_height = status + title;
    }
}
