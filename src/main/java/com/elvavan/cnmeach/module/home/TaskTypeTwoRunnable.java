package com.elvavan.cnmeach.module.home;

/**
 * A task sends the user to the message tab's the friends page: the tab is marked in the bottom bar and the
 * message fragment turns to that page.
 */
class TaskTypeTwoRunnable implements Runnable {
    final MainActivity activity;

    TaskTypeTwoRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            activity.bottomItems.get(i).setItemSelected(i == MainActivity.TAB_MESSAGE, i);
        }
        if (activity.messageFragment != null && activity.messageFragment.isAdded()) {
            activity.messageFragment.onTabChanged(1);
        }
    }
}
