package com.elvavan.cnmeach.module.home;

/** A hydrangea ball was thrown to me: the balances (a ball costs or gives coins) are shown again. */
class HydrangeaBallTask implements Runnable {
    final LeftMenuView leftMenuView;

    HydrangeaBallTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshGoldAndSilver();
    }
}
