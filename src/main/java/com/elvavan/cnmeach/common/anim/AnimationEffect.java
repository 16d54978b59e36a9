/*
 * Drops the target from a third of the screen height above its place, bounces it 30 and then 10
 * pixels back up before it settles, and fades it in over the first fifth of the run.
 */
package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** The guide figure's entrance: it drops in from above, bounces and settles. */
public class AnimationEffect extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        float drop = -target.getResources().getDisplayMetrics().heightPixels / 3f;
        target.setVisibility(View.VISIBLE);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", drop, 0f, -30f, 0f, -10f, 0f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 1f, 1f, 1f, 1f));
    }
}
