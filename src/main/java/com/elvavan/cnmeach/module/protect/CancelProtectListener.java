package com.elvavan.cnmeach.module.protect;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** The cancel-protection dialog was confirmed: the protection of jid by protector is dissolved. */
class CancelProtectListener implements OptionDialog.DialogCallback {
    final ProtectInfoActivity activity;

    CancelProtectListener(ProtectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.sendRemoveProtect(activity.jid, activity.protector);
    }
}
