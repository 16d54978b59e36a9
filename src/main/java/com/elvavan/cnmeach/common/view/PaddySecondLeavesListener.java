/*
 * Links the second step of the leaf-sway chain to the third: when the second leaves finish, the
 * third leaves' animation starts on their view.
 */
package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** The second leaves have swayed; the third leaves sway next. */
class PaddySecondLeavesListener implements Animation.AnimationListener {
    final ScenePaddy scene;

    PaddySecondLeavesListener(ScenePaddy scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Like the first step, this one does not check visibility; only the third step can stop
        // the chain.
        scene.leavesView3.startAnimation(scene.leavesAnimation3);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
