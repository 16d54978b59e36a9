package com.elvavan.cnmeach.module.friendliness;

import android.content.Intent;

import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.module.protect.MadeSincerityStoneActivity;

/**
 * "Make a stone" was chosen: the stone screen opens for the selected user, set to start making
 * one (isMading).
 */
class MakeSincerityStoneCallback implements DialogCallback {
    final SelectProposeObjectActivity activity;

    MakeSincerityStoneCallback(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback() {
        if (activity.selectedUser == null) {
            return;
        }
        Intent intent = new Intent(activity, MadeSincerityStoneActivity.class);
        intent.putExtra("id", activity.selectedUser.getRelation().getStoneId());
        intent.putExtra("jid", activity.selectedUser.getJid());
        intent.putExtra("level", activity.selectedUser.getRelation().getStoneLevel());
        intent.putExtra("isMading", true);
        activity.startMyActivity(intent);
    }
}
