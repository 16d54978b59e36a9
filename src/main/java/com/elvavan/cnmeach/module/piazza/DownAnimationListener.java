/*
 * Only the end callback acts: it hides the animated view and closes the game screen.
 */
package com.elvavan.cnmeach.module.piazza;

import android.view.View;
import android.view.animation.Animation;

/** When the view has left, it is hidden and the game screen closes. */
class DownAnimationListener implements Animation.AnimationListener {
    final GameGIfRunActivity activity;
    final View view;

    DownAnimationListener(GameGIfRunActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden before finish, so it does not appear again at its start position
        // while the screen closes.
        view.setVisibility(View.GONE);
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
