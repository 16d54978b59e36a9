package com.elvavan.cnmeach.module.home;

/** A task's reward came: the balances are shown again. */
class TaskCompleteResultTask implements Runnable {
    final LeftMenuView leftMenuView;

    TaskCompleteResultTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshGoldAndSilver();
    }
}
