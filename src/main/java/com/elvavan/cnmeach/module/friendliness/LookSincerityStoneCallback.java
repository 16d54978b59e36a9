/*
 * Opens MadeSincerityStoneActivity when the dialog confirms, passing the stone id, jid and stone
 * level of the user held in SelectProposeObjectActivity's shared selectedUser field.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.module.protect.MadeSincerityStoneActivity;

/** "Look at the stone" was chosen: the stone being made with the selected user opens. */
class LookSincerityStoneCallback implements DialogCallback {
    final SelectProposeObjectActivity activity;

    LookSincerityStoneCallback(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        // With no user selected, the callback returns without opening anything.
        if (activity.selectedUser == null) {
            return;
        }
        Intent intent = new Intent(activity, MadeSincerityStoneActivity.class);
        // The stone id and level are read from the user's relation when the callback runs, not
        // when the dialog was built.
        intent.putExtra("id", activity.selectedUser.getRelation().getStoneId());
        intent.putExtra("jid", activity.selectedUser.getJid());
        intent.putExtra("level", activity.selectedUser.getRelation().getStoneLevel());
        activity.startMyActivity(intent);
    }
}
