package com.elvavan.cnmeach.module.show.activity;

import android.view.animation.Animation;

/**
 * Listener for the chat panel's slide: when the panel has slid away the title and bottom bars
 * are shown according to isTitleHidden.
 */
class ChatAnimListener implements Animation.AnimationListener {
    final TalreraShowTimeActivity activity;

    ChatAnimListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        int visibility = activity.isTitleHidden ? android.view.View.VISIBLE : android.view.View.GONE;
        activity.titleBarView.setVisibility(visibility);
        activity.bottomBarView.setVisibility(visibility);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
