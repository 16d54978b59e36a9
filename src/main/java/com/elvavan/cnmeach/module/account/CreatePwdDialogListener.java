package com.elvavan.cnmeach.module.account;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

/**
 * Closes the verification error dialog. When the code has to be sent again (it expired), the
 * password screen closes too, back to where the code is asked for.
 */
class CreatePwdDialogListener implements AlertDialogCreator.AlertDialogCenterKeyListener {

    final CreatePwdActivity activity;
    final boolean resend;

    CreatePwdDialogListener(CreatePwdActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onClick() {
        if (activity.mDialogCreator != null) {
            activity.mDialogCreator.dismissDialog();
        }
        if (resend) {
            activity.finish();
        }
    }
}
