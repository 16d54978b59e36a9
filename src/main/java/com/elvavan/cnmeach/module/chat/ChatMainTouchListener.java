package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

/** Touching the area outside the input bar closes the open face or more panel. */
class ChatMainTouchListener implements View.OnTouchListener {
    final ChatMain chatMain;

    ChatMainTouchListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (chatMain.faceShowing || chatMain.moreShowing || chatMain.isEditEmoji)) {
            chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
        }
        return false;
    }
}
