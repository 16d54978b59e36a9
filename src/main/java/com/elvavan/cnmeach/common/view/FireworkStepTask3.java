package com.elvavan.cnmeach.common.view;

/** At 4.5 s: the fifth flame rises. */
class FireworkStepTask3 implements Runnable {
    final SkillFireworks skill;

    FireworkStepTask3(SkillFireworks skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playFlameFour(skill.flame5, skill.createTranslateSet());
    }
}
