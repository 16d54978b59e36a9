package com.elvavan.cnmeach.common.view;

/** At 6 s: the sixth flame rises. */
class FireworkStepTask4 implements Runnable {
    final SkillFireworks skill;

    FireworkStepTask4(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameFive(skill.flame6, skill.createTranslateSet());
    }
}
