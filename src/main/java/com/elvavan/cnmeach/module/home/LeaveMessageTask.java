package com.elvavan.cnmeach.module.home;

/** A left message arrived: the menu's counts (apprentices, honors, hall of fame) are read again. */
class LeaveMessageTask implements Runnable {
    final LeftMenuView leftMenuView;

    LeaveMessageTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
