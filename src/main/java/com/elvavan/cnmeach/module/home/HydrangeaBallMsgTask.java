package com.elvavan.cnmeach.module.home;

/** A hydrangea ball message came: the balances (a ball costs or gives coins) are shown again. */
class HydrangeaBallMsgTask implements Runnable {
    final LeftMenuView leftMenuView;

    HydrangeaBallMsgTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshGoldAndSilver();
    }
}
