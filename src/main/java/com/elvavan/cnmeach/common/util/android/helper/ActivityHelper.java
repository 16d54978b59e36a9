/*
 * Hides the soft keyboard for an activity. The three public entry points all run the same private
 * hideKeyboard and differ only in when callers use them.
 */
package com.elvavan.cnmeach.common.util.android.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面切换或提交前收起软键盘.
 */
public class ActivityHelper {

    private static void hideKeyboard(Activity activity) {
        // A null activity does nothing.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When nothing has focus, the decor view still supplies the window token that
            // hideSoftInputFromWindow needs.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void beforeSubmit(Activity activity) {
        hideKeyboard(activity);
    }

    public static void onMenuOpened(Activity activity) {
        hideKeyboard(activity);
    }

    public static void onMessageTabSelected(Activity activity) {
        hideKeyboard(activity);
    }
}
