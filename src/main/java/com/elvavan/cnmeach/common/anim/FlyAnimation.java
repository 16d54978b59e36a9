/*
 * Sends the target one screen width to the right and one screen height up, shrinking it to 30
 * percent and fading it out, with all five moves running together.
 */
package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Flies the view off the screen: up and to the right, shrinking and fading. */
public class FlyAnimation extends BaseViewAnimator {

    /**
     * Given in pixels. Translation is measured from the view's laid-out place, so the view travels
     * exactly this far wherever it starts.
     */
    private final int screenWidth;
    private final int screenHeight;

    public FlyAnimation(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0f, screenWidth),
                ObjectAnimator.ofFloat(target, "translationY", 0f, -screenHeight),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.3f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.3f),
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
    }
}
