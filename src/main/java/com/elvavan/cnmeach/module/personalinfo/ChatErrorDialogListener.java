package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * "View details" on the chat-not-allowed notice: closes it.
 */
class ChatErrorDialogListener implements View.OnClickListener {
    final NewFriendInfo activity;

    ChatErrorDialogListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogDismiss();
    }
}
