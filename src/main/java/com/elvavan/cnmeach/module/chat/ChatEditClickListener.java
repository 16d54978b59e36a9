package com.elvavan.cnmeach.module.chat;

import android.view.View;

/** Tapping the input field brings the keyboard back: open panels close. */
class ChatEditClickListener implements View.OnClickListener {
    final ChatMain chatMain;

    ChatEditClickListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onClick(View v) {
        if (chatMain.faceShowing || chatMain.moreShowing || chatMain.isEditEmoji) {
            chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
        }
        chatMain.keyboardShown = true;
    }
}
