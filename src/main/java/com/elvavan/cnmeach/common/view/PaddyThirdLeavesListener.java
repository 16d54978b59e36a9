/*
 * Closes the leaf-sway loop by starting the first leaves again when the third leaves finish, but
 * only while the scene is visible.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** The third leaves have swayed; the first sway again while the scene shows. */
class PaddyThirdLeavesListener implements Animation.AnimationListener {
    final ScenePaddy scene;

    PaddyThirdLeavesListener(ScenePaddy scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding the scene lets the current round of three finish and then stops the cycle, since
        // this is the one step that checks.
        if (scene.getVisibility() == View.VISIBLE) {
            scene.leavesView1.startAnimation(scene.leavesAnimation1);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
