/*
 * Confirm callback that opens MadeSincerityStoneActivity for the stone id on the selected user's
 * relation, with isMading set to true.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.module.protect.MadeSincerityStoneActivity;

class MadeStoneDialogListener implements OptionDialog.DialogCallback {

    final SelectProposeObjectActivity activity;

    MadeStoneDialogListener(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity,
                MadeSincerityStoneActivity.class);
        // activity.selectedUser must already be set when confirm fires, because its relation is
        // read here with no null check.
        intent.putExtra("id", activity.selectedUser.getRelation()
                .getStoneId());
        intent.putExtra("isMading", true);
        activity.startMyActivity(intent);

    }
}
