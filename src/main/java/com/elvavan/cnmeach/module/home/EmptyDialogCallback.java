/*
 * Dialog callback for an OptionDialog whose confirm tap takes no action; onConfirm has an empty
 * body.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

class EmptyDialogCallback implements OptionDialog.DialogCallback {
    EmptyDialogCallback(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void onConfirm() {

    }
}
