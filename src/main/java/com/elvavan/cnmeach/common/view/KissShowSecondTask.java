package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 2 (still transparent) just before it flashes. */
class KissShowSecondTask implements Runnable {
    final SkillKiss skill;

    KissShowSecondTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss2.setAlpha(0f);
        skill.kiss2.setVisibility(View.VISIBLE);
    }
}
