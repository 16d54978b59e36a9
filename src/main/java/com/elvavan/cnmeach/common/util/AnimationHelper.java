/*
 * Starts view animations: a one-shot flip loaded from an animation resource, and one-second
 * slide-and-fade moves into place from above or out to above. Each animation gets its listener
 * before it starts. The slide-in uses ViewShowListener, which makes the view visible as soon as
 * the move begins. The flip gives its context, view and animation to an OverturnAnimationParams
 * object, which also serves as its listener.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.elvavan.cnmeach.R;

public class AnimationHelper {

    /**
     * A null target does nothing; a repeat count of 0 makes the flip play once.
     */
    public static void startOverturnAnimation(Context ctx, View target) {
        if (target != null) {
            Animation animationBack = AnimationUtils.loadAnimation(ctx, R.anim.overturn_back);
            animationBack.setRepeatCount(0);
            OverturnAnimationParams state = new OverturnAnimationParams(ctx, target, animationBack);
            animationBack.setAnimationListener(state);
            target.startAnimation(animationBack);
        }
    }

    public static void slideInFromTop(View target, int bottomHeight) {
        // Moves from bottomHeight pixels above the laid-out position down to it; for example,
        // bottomHeight 120 runs the y offset from -120 to 0 while alpha rises from 0.5 to 1.
        Animation slidInAnimation = new TranslateAnimation(0.0f, 0.0f, -bottomHeight, 0);
        slidInAnimation.setDuration(1000);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(1000);

        // true makes the translate and the fade share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slidInAnimation);
        animationSet.addAnimation(alphaAnimation);

        // With fillAfter false, the view returns to its laid-out position and full alpha once the
        // set ends.
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new ViewShowListener(target));
        target.startAnimation(animationSet);
    }

    public static void slideOutToTop(View target, int bottomHeight) {
        // Mirror of slideInFromTop: ends bottomHeight pixels above its place, at half alpha.
        Animation slidOutAnimation = new TranslateAnimation(0.0f, 0.0f, 0, -bottomHeight);
        slidOutAnimation.setDuration(1000);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slidOutAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new SlideOutListener(target));
        target.startAnimation(animationSet);
    }
}
