package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;

/** A home screen dialog was answered: its waiting progress goes away. */
class MainDialogCallback implements DialogCallback {
    final MainActivity activity;

    MainDialogCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void callback() {
        activity.dismissLoadingProgress();
    }
}
