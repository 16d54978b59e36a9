/*
 * Confirm callback of the AlertDialogCreator version of the leave-or-dismiss dialog. type selects
 * requestFireMaster(false) or requestFireApprentice(false), the call that sends the request
 * without the check step. Any other type does nothing, and unlike FireDialogLeftListener this
 * callback does not dismiss the dialog itself.
 */
package com.elvavan.cnmeach.module.xazu;

import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;

/** Same as FireDialogLeftListener, for the new-style dialog. */
class FireDialogCreatorListener implements OptionDialog.DialogCallback {
    final MasterAndApprenticeDetailsActivity activity;
    final int type;
    final AlertDialogCreator dialog;

    FireDialogCreatorListener(MasterAndApprenticeDetailsActivity activity, int type, AlertDialogCreator dialog) {
        this.activity = activity;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (type == MasterAndApprenticeDetailsActivity.DIALOG_QUERY_FIRE_MASTER) {
            activity.requestFireMaster(false);
        } else if (type == MasterAndApprenticeDetailsActivity.DIALOG_QUERY_FIRE_APPRENTICE) {
            activity.requestFireApprentice(false);
        }
    }
}
