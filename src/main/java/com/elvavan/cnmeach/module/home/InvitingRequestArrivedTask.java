package com.elvavan.cnmeach.module.home;

/** An invitation arrived: the menu's counts (apprentices, honors, hall of fame) are read again. */
class InvitingRequestArrivedTask implements Runnable {
    final LeftMenuView leftMenuView;

    InvitingRequestArrivedTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
