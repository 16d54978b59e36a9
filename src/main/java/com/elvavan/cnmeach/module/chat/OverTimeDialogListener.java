package com.elvavan.cnmeach.module.chat;

import android.view.View;

/** "Cancel" on the over-time notice: the notice is not offered again in this chat. */
class OverTimeDialogListener implements View.OnClickListener {
    final ChatMain chatMain;

    OverTimeDialogListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        chatMain.overTimeDialogDisabled = true;
    }
}
