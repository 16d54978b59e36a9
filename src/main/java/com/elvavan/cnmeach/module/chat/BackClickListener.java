package com.elvavan.cnmeach.module.chat;

import android.view.View;

/** The title bar's back button leaves the chat. */
class BackClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    BackClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        chatMain.releaseInput();
        chatMain.finish();
    }
}
