package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Leans the view toward its partner: it moves a fifth of its width to the right and stays. */
public class MoveEffect extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0f, target.getWidth() / 5f));
    }
}
