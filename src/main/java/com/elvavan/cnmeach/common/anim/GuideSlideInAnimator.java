package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Slides a guide page's picture in from the right edge of the screen. */
public class GuideSlideInAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        float from = target.getResources().getDisplayMetrics().widthPixels;
        target.setVisibility(View.VISIBLE);
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", from, 0f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
