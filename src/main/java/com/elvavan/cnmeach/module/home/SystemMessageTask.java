package com.elvavan.cnmeach.module.home;

/** A system message arrived: the menu's counts (apprentices, honors, hall of fame) are read again. */
class SystemMessageTask implements Runnable {
    final LeftMenuView leftMenuView;

    SystemMessageTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
