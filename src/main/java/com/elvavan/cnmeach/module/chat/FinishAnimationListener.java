package com.elvavan.cnmeach.module.chat;

import android.view.animation.Animation;

/** Kicked out of the chat: the screen closes when the leave animation ends. */
class FinishAnimationListener implements Animation.AnimationListener {
    final ChatMain chatMain;

    FinishAnimationListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!chatMain.isFinishing()) {
            chatMain.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
