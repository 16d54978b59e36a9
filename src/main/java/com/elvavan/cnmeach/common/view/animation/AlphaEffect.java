package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Flashes the view: it fades in, then out (whoever shows it sets it visible). */
public class AlphaEffect extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 0f));
    }
}
