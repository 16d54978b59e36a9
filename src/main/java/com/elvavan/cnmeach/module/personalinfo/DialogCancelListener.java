package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * "Cancel" in a dating profile picker closes it and leaves the answer as it was.
 */
class DialogCancelListener implements View.OnClickListener {
    final DatingProfileActivity activity;

    DialogCancelListener(DatingProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogDismiss();
    }
}
