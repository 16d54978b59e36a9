package com.elvavan.cnmeach.module.home;

/** An invitation was withdrawn: the menu's counts (apprentices, honors, hall of fame) are read again. */
class InvitingRequestRemovedTask implements Runnable {
    final LeftMenuView leftMenuView;

    InvitingRequestRemovedTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
