package com.elvavan.cnmeach.common.view;

/** At 4 s: the fourth flame rises. */
class FireworkStepTask2 implements Runnable {
    final SkillFireworks skill;

    FireworkStepTask2(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameThree(skill.flame4, skill.createTranslateSet());
    }
}
