package com.elvavan.cnmeach.module.home;

/** My info was changed and sent: the menu shows the new one. */
class UploadMyInfoTask implements Runnable {
    final LeftMenuView leftMenuView;

    UploadMyInfoTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyInfo();
    }
}
