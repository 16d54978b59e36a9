package com.elvavan.cnmeach.module.home;

/** Puts the menu back at the scroll position kept in LeftMenuView.preY. */
class RefreshLeftMenuTask implements Runnable {
    final LeftMenuView leftMenuView;

    RefreshLeftMenuTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.scrollView.scrollTo(0, LeftMenuView.preY);
    }
}
