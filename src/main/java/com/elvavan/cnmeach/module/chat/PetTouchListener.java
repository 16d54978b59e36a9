package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * The pets sit over the message list: a touch on their area hides the keyboard and panels like a
 * touch on the list, and closes an open pet bubble.
 */
class PetTouchListener implements View.OnTouchListener {
    final ChatMain chatMain;

    PetTouchListener(ChatMain chatMain) {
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
            new HideFloatDialogClickListener(chatMain).onClick(v);
        }
        return false;
    }
}
