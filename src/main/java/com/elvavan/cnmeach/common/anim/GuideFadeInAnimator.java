/*
 * Makes the target visible, then fades its alpha from 0 to 1, so a view that was hidden or gone
 * can be seen during the fade.
 */
package com.elvavan.cnmeach.common.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Fades a guide page's text in. */
public class GuideFadeInAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        target.setVisibility(View.VISIBLE);
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
