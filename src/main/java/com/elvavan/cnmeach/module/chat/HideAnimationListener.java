/*
 * Only at the animation's end is the info layout set GONE and infoShowing cleared, so while it
 * slides away the info still counts as showing.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.View;
import android.view.animation.Animation;

/** The partner's info slid away: it is hidden once the animation ends. */
class HideAnimationListener implements Animation.AnimationListener {
    final ChatMain chatMain;

    HideAnimationListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        chatMain.infoLayout.setVisibility(View.GONE);
        chatMain.infoShowing = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
