package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message list hides the keyboard and any open panel; the touch still reaches the
 * list.
 */
class ChatListTouchListener implements View.OnTouchListener {
    final ChatMain chatMain;

    ChatListTouchListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (chatMain.keyboardShown) {
                chatMain.releaseInput();
            }
            if (chatMain.faceShowing || chatMain.moreShowing || chatMain.isEditEmoji) {
                chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
            }
        }
        return false;
    }
}
