/*
 * Hides the soft keyboard by delegating to ActivityHelper.beforeSubmit, and shows it for the
 * page's focused view.
 */
package com.elvavan.cnmeach.common.util.input.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;

/**
 * 收起/弹出软键盘(弹出时对着当前有焦点的输入框).
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        ActivityHelper.beforeSubmit(activity);
    }

    public static void showKeyboard(Activity activity) {
        // Nothing happens without a focused view, because showSoftInput needs a view to target.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            // SHOW_IMPLICIT makes this an implicit request rather than a forced one.
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
