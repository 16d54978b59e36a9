package com.elvavan.cnmeach.module.chat;

import com.elvavan.cnmeach.common.view.ResizeLayout;

/**
 * The whole screen shrinks when the soft keyboard opens and grows back when it closes; a shrink
 * by more than an eighth of the old height counts as the keyboard.
 */
class MainResizeListener implements ResizeLayout.OnResizeListener {
    final ChatMain chatMain;

    MainResizeListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        if (oldh == 0) {
            return;
        }
        if (h < oldh && (oldh - h) > oldh / chatMain.heightRatio) {
            chatMain.keyboardShown = true;
            if (chatMain.faceShowing || chatMain.moreShowing) {
                chatMain.mHandler.sendEmptyMessage(ChatMain.CHANGE_UI_HIDE_LAYOUT);
            }
        } else if (h > oldh) {
            chatMain.keyboardShown = false;
        }
    }
}
