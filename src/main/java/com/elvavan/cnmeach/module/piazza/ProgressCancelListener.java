package com.elvavan.cnmeach.module.piazza;

import android.content.DialogInterface;

/** Cancelling the wait dialog ends the wait, so no timeout toast follows. */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final NewPlazaAudioRecordActivity.ProcessTask task;

    ProgressCancelListener(NewPlazaAudioRecordActivity.ProcessTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.done = false;
    }
}
