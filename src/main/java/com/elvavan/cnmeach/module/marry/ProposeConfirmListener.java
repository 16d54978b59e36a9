package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;

/** Paying for the proposal was confirmed: it is sent. */
class ProposeConfirmListener implements DialogCallback {
    final ProposeActivity activity;

    ProposeConfirmListener(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.requestPropose();
    }
}
