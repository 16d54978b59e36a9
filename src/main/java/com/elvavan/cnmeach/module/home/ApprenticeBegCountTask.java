package com.elvavan.cnmeach.module.home;

/** New apprentice requests: their count is read again. */
class ApprenticeBegCountTask implements Runnable {
    final LeftMenuView leftMenuView;

    ApprenticeBegCountTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
    }
}
