package com.elvavan.cnmeach.module.gift;

import android.view.View;

/**
 * "Discard" on the quit-editing dialog closes the editor without a result.
 */
class ExitDialogListener implements View.OnClickListener {
    private final EditGiftAcitivty activity;

    ExitDialogListener(EditGiftAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
