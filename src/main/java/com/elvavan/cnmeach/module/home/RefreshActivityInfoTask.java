package com.elvavan.cnmeach.module.home;

/** The activity info changed: my info in the menu is shown again. */
class RefreshActivityInfoTask implements Runnable {
    final LeftMenuView leftMenuView;

    RefreshActivityInfoTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyInfo();
    }
}
