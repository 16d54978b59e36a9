/*
 * Option-dialog callback whose confirm runs the mall activity's onDialogConfirm directly, without
 * dismissing any dialog itself, unlike MallDialogOkListener.
 */
package com.elvavan.cnmeach.module.mall;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class MallRetryCallback implements OptionDialog.DialogCallback {
    private final PropsMallMainActivity activity;

    MallRetryCallback(PropsMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onDialogConfirm();
    }

}
