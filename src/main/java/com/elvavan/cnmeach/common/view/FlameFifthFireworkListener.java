/*
 * Animation listener for a rising flame. When the flame's animation ends it hides the flame with
 * GONE, then starts fireworks5 bursting through skill.playFireworkOne with a newly built scale
 * set, so the burst follows the rise.
 */
package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** A flame has risen: it goes and its firework (fireworks5) bursts. */
class FlameFifthFireworkListener implements Animation.AnimationListener {
    final SkillFireworks skill;
    final View view;

    FlameFifthFireworkListener(SkillFireworks skill, View view) {
        this.skill = skill;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        skill.playFireworkOne(skill.fireworks5, skill.createScaleSet());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
