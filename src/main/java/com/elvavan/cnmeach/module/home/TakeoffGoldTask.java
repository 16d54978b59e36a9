package com.elvavan.cnmeach.module.home;

/** Gold was taken for something bought: the balances are shown again. */
class TakeoffGoldTask implements Runnable {
    final LeftMenuView leftMenuView;

    TakeoffGoldTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshGoldAndSilver();
    }
}
