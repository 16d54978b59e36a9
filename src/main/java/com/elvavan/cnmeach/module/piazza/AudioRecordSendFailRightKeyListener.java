/*
 * Only dismisses the not-enough-gold dialog: nothing is bought or sent, and the recording screen
 * stays as it was.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The cancel key of the not-enough-gold dialog. */
class AudioRecordSendFailRightKeyListener implements View.OnClickListener {
    final NewPlazaAudioRecordActivity activity;
    final AlertDialogUtil dialogUtil;

    AudioRecordSendFailRightKeyListener(NewPlazaAudioRecordActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
