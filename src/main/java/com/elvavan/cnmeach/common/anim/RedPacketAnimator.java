package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Shakes a red-packet label: it swings to either side by the given angle and back. */
public class RedPacketAnimator extends BaseViewAnimator {

    private final float angle;

    public RedPacketAnimator(float angle) {
        this.angle = angle;
    }

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "rotation", 0f, angle,
                -angle, angle, -angle, angle / 2, -angle / 2, 0f));
    }
}
