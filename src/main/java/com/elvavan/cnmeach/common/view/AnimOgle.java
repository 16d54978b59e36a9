/*
 * An ImageView that scales about its own center between 80% and 120% without end, until stopAnim
 * clears it.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/** The "ogle" skill mark on a plaza tweet: it pulses, growing and shrinking. */
public class AnimOgle extends ImageView {

    public AnimOgle(Context context) {
        super(context);
    }

    public AnimOgle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the effect; it repeats until stopped. */
    public void startAnim() {
        // Pivots at 0.5 relative to self keep the center fixed. With REVERSE mode and 500 ms per
        // run, one grow-and-shrink cycle takes 1000 ms.
        ScaleAnimation anim = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        startAnimation(anim);
    }

    public void stopAnim() {
        clearAnimation();
    }

    public boolean isAnimating() {
        Animation a = getAnimation();
        // After stopAnim clears the animation, getAnimation returns null, so this reads false;
        // while the endless animation runs, it has started but not ended.
        return a != null && a.hasStarted() && !a.hasEnded();
    }
}
