package com.elvavan.cnmeach.module.chat;

import android.view.View;

/** "Cancel" of the two-minute no-reply recommendation: closes the dialog. */
class CancelClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    CancelClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.dialog != null) {
            chatMain.dialog.dismiss();
        }
    }
}
