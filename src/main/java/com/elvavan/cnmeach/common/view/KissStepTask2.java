package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 1 (still transparent) just before it flashes. */
class KissStepTask2 implements Runnable {
    final SkillKiss skill;

    KissStepTask2(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss1.setAlpha(0f);
        skill.kiss1.setVisibility(View.VISIBLE);
    }
}
