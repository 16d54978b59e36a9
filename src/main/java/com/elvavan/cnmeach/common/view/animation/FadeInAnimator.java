/*
 * An animator for the YoYo library that makes the target visible and animates its alpha from 0 to
 * 1.
 */
package com.elvavan.cnmeach.common.view.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Shows the view and fades it in. */
public class FadeInAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        // Visibility is set first, so a hidden view can be seen fading in.
        target.setVisibility(View.VISIBLE);
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
