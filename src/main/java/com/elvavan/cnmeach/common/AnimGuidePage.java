package com.elvavan.cnmeach.common;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.GuideFadeInAnimator;
import com.elvavan.cnmeach.common.anim.GuideSlideInAnimator;
import com.daimajia.androidanimations.library.YoYo;

/**
 * A guide page that comes in animated: the guide pictures (GuidePage's config in the
 * "guideConfig" extra) fade in while the "got it" button slides in; once the slide has ended a
 * tap anywhere closes the page.
 */
public class AnimGuidePage extends GuidePage {

    /** Set when the slide-in animation has ended; taps close the page only after that. */
    boolean animationEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animationEnded) {
                    finish();
                }
            }
        });
        root.post(new PlayRunnable(this, root, knowView));
    }

    /** Called by AnimGuideEndListener when the slide-in animation of the button ends. */
    void onGuideAnimationEnd() {
        animationEnded = true;
    }

    static class PlayRunnable implements Runnable {
    final View fadeView;
    final View slideView;
    final AnimGuidePage page;

    PlayRunnable(AnimGuidePage page, View fadeView, View slideView) {
        this.page = page;
        this.fadeView = fadeView;
        this.slideView = slideView;
    }

    public Runnable runnable;

    @Override
    public void run() {
        // Exposes this instance to code that holds only the page.
        runnable = this;
        // Both animations start in the same call and run together; only the slide one gets the end
        // listener.
        YoYo.with(new GuideFadeInAnimator()).duration(1200L).playOn(fadeView);
        YoYo.with(new GuideSlideInAnimator()).duration(1200L).onEnd(new AnimGuideEndListener(this)).playOn(slideView);
    }
    }

    /** The slide-in animation of PlayRunnable ended: the page may now be closed. */
    static class AnimGuideEndListener implements YoYo.AnimatorCallback {
        final PlayRunnable playRunnable;

        AnimGuideEndListener(PlayRunnable playRunnable) {
            this.playRunnable = playRunnable;
        }

        @Override
        public void call(Animator animator) {
            playRunnable.page.onGuideAnimationEnd();
        }
    }
}
