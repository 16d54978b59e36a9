package com.elvavan.cnmeach.module.auditorium;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** A result dialog of the chapel was confirmed: the wedding list loads again. */
class XmppResultCallback implements OptionDialog.DialogCallback {
    final LiTangActivity activity;

    XmppResultCallback(LiTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loadWeddingData();
    }
}
