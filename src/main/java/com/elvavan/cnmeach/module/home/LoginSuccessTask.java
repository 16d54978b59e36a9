package com.elvavan.cnmeach.module.home;

/** Signed in: my info and every count of the menu are read again. */
class LoginSuccessTask implements Runnable {
    final LeftMenuView leftMenuView;

    LoginSuccessTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.refreshMyInfo();
        leftMenuView.loadTaskOne();
        leftMenuView.loadTaskTwo();
        leftMenuView.loadTaskThree();
        leftMenuView.loadTaskFour();
    }
}
