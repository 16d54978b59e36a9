package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Floats a heart away from where it starts: up and aside by the distances {x, y} in its tag (an
 * int[2], x mirrored for the right side), fading out.
 */
public class HeartFloatAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        float dx = 0f;
        float dy = 0f;
        if (target.getTag() instanceof int[] && ((int[]) target.getTag()).length >= 2) {
            int[] distance = (int[]) target.getTag();
            dx = -distance[0];
            dy = -distance[1];
        }
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0f, dx),
                ObjectAnimator.ofFloat(target, "translationY", 0f, dy),
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
    }
}
