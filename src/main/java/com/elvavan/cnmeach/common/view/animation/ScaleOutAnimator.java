/*
 * An animator for the YoYo library that shrinks the target to zero scale on both axes while fading
 * it out; visibility is left unchanged afterwards.
 */
package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Shrinks the view away while it fades out. */
public class ScaleOutAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        // All three animations run together, scaling about the view's pivot.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
    }
}
