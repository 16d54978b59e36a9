/*
 * Animation listener for a rising flame. When the flame's animation ends it hides the flame with
 * GONE, then starts fireworks3 bursting through skill.playFireworkThree with a newly built scale
 * set, so the burst follows the rise.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** A flame has risen: it goes and its firework (fireworks3) bursts. */
class FlameThirdFireworkListener implements Animation.AnimationListener {
    final SkillFireworks skill;
    final View view;

    FlameThirdFireworkListener(SkillFireworks skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        skill.playFireworkThree(skill.fireworks3, skill.createScaleSet());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
