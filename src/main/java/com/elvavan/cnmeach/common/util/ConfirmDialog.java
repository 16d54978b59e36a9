/*
 * Presents the parent dialog's left and right buttons under positive and negative names. Positive
 * maps to the left button and negative to the right one, and show and dismiss only delegate to
 * showDialog and dismissDialog. Construction passes every argument straight to the parent.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;

/**
 * 两个按钮(确定/取消)的提示框, 即 AlertDialogUtil(确定在左, 取消在右).
 */
public class ConfirmDialog extends AlertDialogUtil {

    public ConfirmDialog(Context context, boolean oldStyle, boolean messageWithView, String title, String message,
                         View customView) {
        super(context, oldStyle, messageWithView, title, message, customView);
    }

    /**
     * Negative means the right-hand button, so the text, background and listener setters all go to
     * the parent's right-button methods.
     */
    public void setNegativeText(String text) {
        setRightButtonName(text);
    }

    public void setNegativeBackground(int resId) {
        setRightKeySelector(resId);
    }

    /**
     * Positive is the left button.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        setLeftKeyListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        setRightKeyListener(listener);
    }

    public void show() {
        showDialog();
    }

    public void dismiss() {
        dismissDialog();
    }
}
