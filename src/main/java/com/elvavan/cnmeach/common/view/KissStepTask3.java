package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 2 (still transparent) just before it flashes. */
class KissStepTask3 implements Runnable {
    final SkillKiss skill;

    KissStepTask3(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss2.setAlpha(0f);
        skill.kiss2.setVisibility(View.VISIBLE);
    }
}
