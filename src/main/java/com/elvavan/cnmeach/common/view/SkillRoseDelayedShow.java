/*
 * Makes a view visible and grows it from nothing to full size about its own centre in 200 ms.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Shows one rose, popping it in. */
class SkillRoseDelayedShow implements Runnable {
    final SkillRose skill;
    final View view;

    SkillRoseDelayedShow(SkillRose skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void run() {
        // The view is made visible first so the pop can be seen; the scale ends at 1, so it rests
        // at normal size without fillAfter.
        view.setVisibility(View.VISIBLE);
        ScaleAnimation pop = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(200);
        view.startAnimation(pop);
    }
}
