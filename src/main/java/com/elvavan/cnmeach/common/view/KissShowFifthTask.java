package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 5 (still transparent) just before it flashes. */
class KissShowFifthTask implements Runnable {
    final SkillKiss skill;

    KissShowFifthTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss5.setAlpha(0f);
        skill.kiss5.setVisibility(View.VISIBLE);
    }
}
