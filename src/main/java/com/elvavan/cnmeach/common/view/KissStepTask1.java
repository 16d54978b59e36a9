package com.elvavan.cnmeach.common.view;

import android.view.View;

/** At 1.7 s: the mouth shows as it starts to move. */
class KissStepTask1 implements Runnable {
    final SkillKiss skill;

    KissStepTask1(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.mouth.setVisibility(View.VISIBLE);
    }
}
