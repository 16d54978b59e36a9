/*
 * Dialog callback that hands a confirm tap on an OptionDialog to AndroidUtils.handleConfirm with
 * the owning MainActivity.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.AndroidUtils;

class ConfirmDialogCallback implements OptionDialog.DialogCallback {
    ConfirmDialogCallback(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onConfirm() {
        AndroidUtils.handleConfirm(activity);
    }
}
