/*
 * An ImageView that spins about its own center at a steady rate, one full turn every two seconds,
 * until stopAnim clears it.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** The flower skill mark on a plaza tweet: it turns round and round. */
public class AnimOgleFlower extends ImageView {

    public AnimOgleFlower(Context context) {
        super(context);
    }

    public AnimOgleFlower(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the effect; it repeats until stopped. */
    public void startAnim() {
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The linear interpolator keeps the speed constant, so successive turns join without
        // easing in and out.
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        // RESTART jumps from 360 back to 0 degrees, which is the same pose, so the spin looks
        // continuous.
        anim.setRepeatMode(Animation.RESTART);
        startAnimation(anim);
    }

    public void stopAnim() {
        clearAnimation();
    }

    public boolean isAnimating() {
        Animation a = getAnimation();
        return a != null && a.hasStarted() && !a.hasEnded();
    }
}
