package com.elvavan.cnmeach.module.chat;

import android.view.View;

/**
 * Posted 5000 ms after the harass/disturb tip is shown: hides the tip again.
 */
class ChatMainHideBarRunnable implements Runnable {
    final ChatMain chatMain;

    ChatMainHideBarRunnable(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void run() {
        if (chatMain.harassTipLayout != null) {
            chatMain.harassTipLayout.setVisibility(View.GONE);
        }
    }
}
