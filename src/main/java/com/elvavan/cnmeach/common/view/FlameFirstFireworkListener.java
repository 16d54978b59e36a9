/*
 * Animation listener for the first rising flame. When its animation ends it hides the flame with
 * GONE, then starts fireworks1 bursting through skill.playFireworkOne with a newly built scale
 * set, so the burst follows the rise.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** The first flame has risen: it goes and its firework (fireworks1) bursts. */
class FlameFirstFireworkListener implements Animation.AnimationListener {
    final SkillFireworks skill;
    final View view;

    FlameFirstFireworkListener(SkillFireworks skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        skill.playFireworkOne(skill.fireworks1, skill.createScaleSet());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
