package com.elvavan.cnmeach.module.home;

/** Someone followed me: the menu's counts (apprentices, honors, hall of fame) are read again. */
class FavoriteMessageTask implements Runnable {
    final LeftMenuView leftMenuView;

    FavoriteMessageTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
    }
}
