package com.elvavan.cnmeach.module.chat;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.piazza.PlazaAtActivity;

/** The fast-dating notice in the title bar opens the plaza mentions it came from. */
class FastDatingAlertClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    FastDatingAlertClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.pendingMessage != null) {
            chatMain.pendingMessage = null;
            chatMain.startMyActivity(new Intent(chatMain, PlazaAtActivity.class));
        }
    }
}
