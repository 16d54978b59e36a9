package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** Editing the sworn information was confirmed: a new jinlanpu is asked for. */
class EditJinlanpuListener implements OptionDialog.DialogCallback {
    final SwornDetailsActivity activity;

    EditJinlanpuListener(SwornDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestJinlanpu();
    }
}
