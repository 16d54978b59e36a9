package com.elvavan.cnmeach.common.view;

import android.view.View;

/** Shows kiss 3 (still transparent) just before it flashes. */
class KissShowThirdTask implements Runnable {
    final SkillKiss skill;

    KissShowThirdTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.kiss3.setAlpha(0f);
        skill.kiss3.setVisibility(View.VISIBLE);
    }
}
