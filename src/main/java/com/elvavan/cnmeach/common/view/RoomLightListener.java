/*
 * Keeps the room scene's light flickering by starting scene.lightAnimation on lightingView again
 * each time it ends; start and repeat events are ignored.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** The light has flickered; it flickers again while the scene shows. */
class RoomLightListener implements Animation.AnimationListener {
    final SceneRoom scene;

    RoomLightListener(SceneRoom scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding the scene breaks the chain, since the next end finds it not visible and starts
        // nothing.
        if (scene.getVisibility() == View.VISIBLE) {
            scene.lightingView.startAnimation(scene.lightAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
