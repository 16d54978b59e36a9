package com.elvavan.cnmeach.module.home;

/** My info arrived from the server: the menu shows it. */
class GetMyInfoTask implements Runnable {
    final LeftMenuView leftMenuView;

    GetMyInfoTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyInfo();
    }
}
