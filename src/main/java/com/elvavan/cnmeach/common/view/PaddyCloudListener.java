/*
 * Keeps the scene's cloud drifting in a loop: each time the cloud animation ends, it is restarted
 * on the cloud view.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** The cloud has drifted across; it drifts again while the scene shows. */
class PaddyCloudListener implements Animation.AnimationListener {
    final ScenePaddy scene;

    PaddyCloudListener(ScenePaddy scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visibility check is what ends the loop; once the scene is hidden, the cloud stays
        // put until something restarts it.
        if (scene.getVisibility() == View.VISIBLE) {
            scene.cloudView.startAnimation(scene.cloudAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
