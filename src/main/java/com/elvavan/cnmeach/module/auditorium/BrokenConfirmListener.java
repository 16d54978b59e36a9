package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** Leaving the sworn group was confirmed: it is sent. */
class BrokenConfirmListener implements OptionDialog.DialogCallback {
    final SwornDetailsActivity activity;

    BrokenConfirmListener(SwornDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestSwornBroken();
    }
}
