package com.elvavan.cnmeach.module.home;

/** My hydrangea ball was picked up: the balances (a ball costs or gives coins) are shown again. */
class HydrangeaBallPickedUpTask implements Runnable {
    final LeftMenuView leftMenuView;

    HydrangeaBallPickedUpTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshGoldAndSilver();
    }
}
