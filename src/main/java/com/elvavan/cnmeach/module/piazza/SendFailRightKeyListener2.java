package com.elvavan.cnmeach.module.piazza;

import android.view.View;

import com.elvavan.cnmeach.common.util.AlertDialogUtil;

/** The cancel key of the not-enough-gold dialog. */
class SendFailRightKeyListener2 implements View.OnClickListener {
    final NewPlazaAudioRecordActivity activity;
    final AlertDialogUtil dialogUtil;

    SendFailRightKeyListener2(NewPlazaAudioRecordActivity activity, AlertDialogUtil dialogUtil) {
        this.activity = activity;
        this.dialogUtil = dialogUtil;
    }

    @Override
    public void onClick(View v) {
        dialogUtil.dismissDialog();
    }
}
