package com.elvavan.cnmeach.module.home;

/** The secretary wrote: the menu's counts (apprentices, honors, hall of fame) are read again. */
class SecretaryMessageTask implements Runnable {
    final LeftMenuView leftMenuView;

    SecretaryMessageTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
