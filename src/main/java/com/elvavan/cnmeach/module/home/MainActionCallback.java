package com.elvavan.cnmeach.module.home;

/**
 * An action asked of the home screen: the value is the tab to show (MainActivity.TAB_*), which
 * becomes the selected one in the bottom bar.
 */
class MainActionCallback implements MainActivity.ActionCallback {
    final MainActivity activity;

    MainActionCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onAction(int value) {
        if (value < 0 || value >= activity.bottomItems.size()) {
            return;
        }
        activity.switchTab(value, false);
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            activity.bottomItems.get(i).setItemSelected(i == value, i);
        }
    }
}
