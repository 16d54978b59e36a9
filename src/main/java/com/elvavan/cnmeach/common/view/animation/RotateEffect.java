package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Turns the view once while it moves by the offsets {x, y} in its tag (an int[2]); without a tag it
 * only turns.
 */
public class RotateEffect extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        float dx = 0f;
        float dy = 0f;
        if (target.getTag() instanceof int[] && ((int[]) target.getTag()).length >= 2) {
            int[] offset = (int[]) target.getTag();
            dx = offset[0];
            dy = offset[1];
        }
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "rotation", 0f, 360f),
                ObjectAnimator.ofFloat(target, "translationX", 0f, dx),
                ObjectAnimator.ofFloat(target, "translationY", 0f, dy));
    }
}
