package com.elvavan.cnmeach.common.view;

/** At 1.5 s: the third flame rises. */
class FireworkStepTask1 implements Runnable {
    final SkillFireworks skill;

    FireworkStepTask1(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameTwo(skill.flame3, skill.createTranslateSet());
    }
}
