package com.elvavan.cnmeach.module.protect;

import android.view.View;

/** The upgrade was not confirmed: the dialog closes and nothing is chosen. */
class CancelUpgradeListener implements View.OnClickListener {
    final UpGreadeProtectActivity activity;

    CancelUpgradeListener(UpGreadeProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null) {
            activity.dialog.dismissDialog();
            activity.dialog = null;
        }
        activity.selectedInfo = null;
    }
}
