package com.elvavan.cnmeach.common.view;

/** At 3 s: the "hi" shows and rocks. */
class SkillSayHelloFirstDelay implements Runnable {
    final SkillSayHello skill;

    SkillSayHelloFirstDelay(SkillSayHello skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playSpinAnimation(skill.hiImage, skill.createRotateSet());
    }
}
