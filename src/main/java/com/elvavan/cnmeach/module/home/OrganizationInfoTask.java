package com.elvavan.cnmeach.module.home;

/** My organization's info arrived: its name and its request badge are shown again. */
class OrganizationInfoTask implements Runnable {
    final LeftMenuView leftMenuView;

    OrganizationInfoTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyOrg();
        leftMenuView.loadTaskFour();
    }
}
