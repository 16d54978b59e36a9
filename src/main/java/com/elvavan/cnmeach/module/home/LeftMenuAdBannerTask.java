package com.elvavan.cnmeach.module.home;

/** The menu's banner info arrived: my info part is shown again. */
class LeftMenuAdBannerTask implements Runnable {
    final LeftMenuView leftMenuView;

    LeftMenuAdBannerTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyInfo();
    }
}
