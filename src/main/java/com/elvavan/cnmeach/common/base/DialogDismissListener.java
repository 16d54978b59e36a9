/*
 * Dialog button handler that calls the activity's dialogDismiss, whichever button was pressed.
 */
package com.elvavan.cnmeach.common.base;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DialogDismissListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialogDismiss();
    }
}
