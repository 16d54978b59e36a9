package com.elvavan.cnmeach.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** When the last kiss has flashed, the kiss view hides. */
class KissEndListener extends AnimatorListenerAdapter {
    final SkillKiss skill;

    KissEndListener(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        skill.hideKiss();
    }
}
