/*
 * Closes the not-enough-gold dialog and then opens the wallet through the recording activity's
 * startMyActivity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.module.wallet.MyWallet;

/** The recharge key of the not-enough-gold dialog: opens the wallet. */
class AudioRecordSendFailLeftKeyListener implements View.OnClickListener {
    final NewPlazaAudioRecordActivity activity;
    final AlertDialogUtil dialogUtil;

    AudioRecordSendFailLeftKeyListener(NewPlazaAudioRecordActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the wallet opens, so it is gone when the user returns to
        // the recording screen.
        dialogUtil.dismissDialog();
        activity.startMyActivity(new Intent(activity, MyWallet.class));
    }
}
