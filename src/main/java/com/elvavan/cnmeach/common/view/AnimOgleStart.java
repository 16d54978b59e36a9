package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/** The star skill mark on a plaza tweet: it twinkles, fading in and out. */
public class AnimOgleStart extends ImageView {

    public AnimOgleStart(Context context) {
        super(context);
    }

    public AnimOgleStart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the effect; it repeats until stopped. */
    public void startAnim() {
        AlphaAnimation anim = new AlphaAnimation(0.2f, 1f);
        anim.setDuration(600);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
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
