/*
 * Hides the soft keyboard by calling ActivityHelper.beforeSubmit, which ignores a null activity.
 */
package com.elvavan.cnmeach.common.util.android.ui;

import android.app.Activity;

import com.elvavan.cnmeach.common.util.android.helper.ActivityHelper;

/**
 * 收起软键盘.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        ActivityHelper.beforeSubmit(activity);
    }
}
