/*
 * An animator for the YoYo library that animates alpha from 1 to 0. Visibility is left as it is,
 * so the view stays laid out.
 */
package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Fades the view out. */
public class FadeOutAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
    }
}
