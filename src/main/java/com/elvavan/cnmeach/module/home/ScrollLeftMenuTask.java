package com.elvavan.cnmeach.module.home;

/** Scrolls the menu smoothly to the position kept in LeftMenuView.preY. */
class ScrollLeftMenuTask implements Runnable {
    final LeftMenuView leftMenuView;

    ScrollLeftMenuTask(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void run() {
        leftMenuView.scrollView.smoothScrollTo(0, LeftMenuView.preY);
    }
}
