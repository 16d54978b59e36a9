package com.elvavan.cnmeach.common.view;

import android.view.View;

/** At 1.7 s: the mouth shows as it starts to move. */
class KissShowMouthTask implements Runnable {
    final SkillKiss skill;

    KissShowMouthTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.mouth.setVisibility(View.VISIBLE);
    }
}
