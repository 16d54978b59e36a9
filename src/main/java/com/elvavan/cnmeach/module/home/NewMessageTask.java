package com.elvavan.cnmeach.module.home;

/** A chat message arrived: the menu's counts (apprentices, honors, hall of fame) are read again. */
class NewMessageTask implements Runnable {
    final LeftMenuView leftMenuView;

    NewMessageTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
