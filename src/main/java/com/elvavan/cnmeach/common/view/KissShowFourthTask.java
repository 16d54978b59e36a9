package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 4 (still transparent) just before it flashes. */
class KissShowFourthTask implements Runnable {
    final SkillKiss skill;

    KissShowFourthTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss4.setAlpha(0f);
        skill.kiss4.setVisibility(View.VISIBLE);
    }
}
