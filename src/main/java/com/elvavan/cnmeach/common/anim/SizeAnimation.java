/*
 * Scales the target from nothing to full size and fades it in, with the growth anchored at the
 * centre of the screen rather than the view's own centre.
 */
package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Grows the view from a point at the middle of the screen to its full size. */
public class SizeAnimation extends BaseViewAnimator {

    private final int screenWidth;
    private final int screenHeight;

    public SizeAnimation(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    protected void prepare(View target) {
        // The pivot is in the view's own coordinates, so the screen centre is shifted by the
        // view's place in its parent; for example a 1080-pixel-wide screen and a left of 100 give
        // a pivotX of 440.
        target.setPivotX(screenWidth / 2f - target.getLeft());
        target.setPivotY(screenHeight / 2f - target.getTop());
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
