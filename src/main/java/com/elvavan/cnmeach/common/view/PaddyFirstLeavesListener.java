/*
 * Links the first step of the leaf-sway chain to the second: when the first leaves finish, the
 * second leaves' animation starts on their view.
 */
package com.elvavan.cnmeach.common.view;

import android.view.animation.Animation;

/** The first leaves have swayed; the second leaves sway next. */
class PaddyFirstLeavesListener implements Animation.AnimationListener {
    final ScenePaddy scene;

    PaddyFirstLeavesListener(ScenePaddy scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // There is no visibility check here, so a round that has begun always goes on to the
        // second leaves.
        scene.leavesView2.startAnimation(scene.leavesAnimation2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
