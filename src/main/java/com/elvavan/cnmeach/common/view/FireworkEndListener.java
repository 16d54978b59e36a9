package com.elvavan.cnmeach.common.view;

import android.view.View;
import android.view.animation.Animation;

/** When the first flame has risen it goes and its firework bursts. */
class FireworkEndListener implements Animation.AnimationListener {
    final SkillFireworks skill;
    final View view;

    FireworkEndListener(SkillFireworks skill, View view) {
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
