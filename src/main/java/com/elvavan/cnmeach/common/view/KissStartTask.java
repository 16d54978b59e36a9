package com.elvavan.cnmeach.common.view;

/** Starts the kiss timeline once the views are laid out. */
class KissStartTask implements Runnable {
    final SkillKiss skill;

    KissStartTask(SkillKiss skill) {
        this.skill = skill;
    }

    @Override
    public void run() {
        skill.playKissAnimation();
    }
}
