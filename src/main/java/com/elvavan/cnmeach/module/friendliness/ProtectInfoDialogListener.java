/*
 * Confirm callback that opens ProtectInfoActivity for the selected user, passing that user's jid
 * and the current user's jid as protector.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.protect.ProtectInfoActivity;

class ProtectInfoDialogListener implements OptionDialog.DialogCallback {
    final SelectProposeObjectActivity activity;

    ProtectInfoDialogListener(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity,
                ProtectInfoActivity.class);
        // Both activity.selectedUser and App.myVcard must be non-null when the dialog is
        // confirmed.
        intent.putExtra("jid",
                activity.selectedUser.getJid());
        intent.putExtra("protector", App.myVcard.getJid());

        activity.startMyActivity(intent);

    }
}
