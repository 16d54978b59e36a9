package com.elvavan.cnmeach.common.view.skill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/** The gun skill mark on a plaza tweet: it kicks back as if firing, again and again. */
public class SkillGun extends ImageView {

    public SkillGun(Context context) {
        super(context);
    }

    public SkillGun(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the effect; it repeats until stopped. */
    public void startAnim() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.15f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(150);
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
