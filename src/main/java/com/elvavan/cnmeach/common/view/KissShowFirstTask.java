package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 1 (still transparent) just before it flashes. */
class KissShowFirstTask implements Runnable {
    final SkillKiss skill;

    KissShowFirstTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss1.setAlpha(0f);
        skill.kiss1.setVisibility(View.VISIBLE);
    }
}
