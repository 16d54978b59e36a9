package com.elvavan.cnmeach.common.view;

import android.view.View;

/** The start button throws the eggs again. */
class SkillThrowEggClickListener implements View.OnClickListener {
    final SkillThrowEgg skill;

    SkillThrowEggClickListener(SkillThrowEgg skill) {
        this.skill = skill;
    }

    @Override
    public void onClick(View v) {
        skill.throwEggs();
    }
}
