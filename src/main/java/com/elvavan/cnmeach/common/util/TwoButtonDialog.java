/*
 * Maps confirm/cancel names onto AlertDialogUtil. Cancel text, background and listener go to the
 * right-hand key, the confirm listener goes to the left-hand key, and show/dismiss call
 * showDialog/dismissDialog.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;

/**
 * 秀场里的两个按钮提示框, 即 AlertDialogUtil(确定在左, 取消在右).
 */
public class TwoButtonDialog extends AlertDialogUtil {

    public TwoButtonDialog(Context context, boolean oldStyle, boolean messageWithView, String title, String message,
                           View customView) {
        super(context, oldStyle, messageWithView, title, message, customView);
    }

    public void setCancelText(String text) {
        // Only the cancel side has text and background setters here; nothing in this class changes
        // the left-hand key's text.
        setRightButtonName(text);
    }

    public void setCancelBackground(int resId) {
        setRightKeySelector(resId);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        setLeftKeyListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        setRightKeyListener(listener);
    }

    public void show() {
        showDialog();
    }

    public void dismiss() {
        dismissDialog();
    }
}
