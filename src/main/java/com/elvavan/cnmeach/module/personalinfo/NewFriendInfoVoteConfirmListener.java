package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * "Vote" in the event dialog of a profile: casts a vote for the shown user; the answer comes as
 * ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS.
 */
class NewFriendInfoVoteConfirmListener implements View.OnClickListener {
    final NewFriendInfoVoteDialogListener owner;
    final User user;

    NewFriendInfoVoteConfirmListener(NewFriendInfoVoteDialogListener owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        owner.info.dialogDismiss();
        if (!App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_ACTIVITY_VOTE);
        intent.putExtra("jid", user.getJid());
        owner.info.sendBroadcast(intent);
    }
}
