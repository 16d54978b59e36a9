/*
 * Click handler whose only action is calling dismissDialog on the AlertDialogUtil it was built
 * with.
 */
package com.elvavan.cnmeach.common.util;

import android.view.View;

/**
 * MediaHelper 旧式对话框的取消按钮: 只关闭对话框.
 */
class PositiveCancelListener implements View.OnClickListener {
    final AlertDialogUtil dialog;

    PositiveCancelListener(AlertDialogUtil dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
