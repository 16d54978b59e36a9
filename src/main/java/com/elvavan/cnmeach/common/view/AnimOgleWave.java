package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/** The wave skill mark on a plaza tweet: it waves, swinging side to side. */
public class AnimOgleWave extends ImageView {

    public AnimOgleWave(Context context) {
        super(context);
    }

    public AnimOgleWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the effect; it repeats until stopped. */
    public void startAnim() {
        RotateAnimation anim = new RotateAnimation(-20f, 20f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        anim.setDuration(400);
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
