package com.elvavan.cnmeach.module.protect;

import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** The make-stone dialog was confirmed: the stone is made, or the existing one opens. */
class MadeStoneDialogListener implements OptionDialog.DialogCallback {
    final ProtectInfoActivity activity;

    MadeStoneDialogListener(ProtectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onMadeStone();
    }
}
