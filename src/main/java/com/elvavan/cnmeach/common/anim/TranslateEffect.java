package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/**
 * Moves the view up and down through the given vertical offsets (for example 0, -50, 0 bobs it).
 */
public class TranslateEffect extends BaseViewAnimator {

    private final float[] offsets;

    public TranslateEffect(float... offsets) {
        this.offsets = offsets;
    }

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", offsets));
    }
}
