/*
 * This is a thin fluent wrapper over a YoYo.AnimationComposer: each setter forwards to the
 * composer and returns this so calls chain, and playOn starts the animation and returns YoYo's
 * handle. interpolate and withListener are aliases of interpolator and listener.
 */
package com.elvavan.cnmeach.common.view.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Plays a view animator on a view: AnimationBuilder.with(animator).duration(ms).delay(ms)
 * .interpolator(i).listener(l).playOn(view). Runs on the YoYo animation composer.
 */
public final class AnimationBuilder {

    private final YoYo.AnimationComposer composer;

    private AnimationBuilder(BaseViewAnimator animator) {
        this.composer = YoYo.with(animator);
    }

    public static AnimationBuilder with(BaseViewAnimator animator) {
        return new AnimationBuilder(animator);
    }

    public AnimationBuilder duration(long ms) {
        composer.duration(ms);
        return this;
    }

    public AnimationBuilder delay(long ms) {
        composer.delay(ms);
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        composer.interpolate(interpolator);
        return this;
    }

    public AnimationBuilder interpolate(Interpolator interpolator) {
        return interpolator(interpolator);
    }

    public AnimationBuilder listener(Animator.AnimatorListener listener) {
        composer.withListener(listener);
        return this;
    }

    public AnimationBuilder withListener(Animator.AnimatorListener listener) {
        return listener(listener);
    }

    /**
     * Call this last, since settings made after it do not affect the animation it starts.
     */
    public YoYo.YoYoString playOn(View target) {
        return composer.playOn(target);
    }
}
