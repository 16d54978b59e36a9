package com.elvavan.cnmeach.module.home;

import android.view.View;

/**
 * Clicks of the home screen's menus. A bottom bar tab (its tag is the tab index) shows that tab
 * and marks it selected; a left menu item (by its view id) opens its screen through
 * MainActivity.onClick; a burst love ball or a change of the menu's badges refreshes the find tab's
 * red dot.
 */
class LeftMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    LeftMenuClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int index = (Integer) tag;
        activity.switchTab(index, false);
        for (int i = 0; i < activity.bottomItems.size(); i++) {
            activity.bottomItems.get(i).setItemSelected(i == index, i);
        }
    }

    /** A left menu item with this view id was clicked. */
    void onMenuItemClick(int id) {
        View item = new View(activity);
        item.setId(id);
        activity.onClick(item);
    }

    void onLoveBallBoom() {
        activity.isShowNewFindNotice();
    }

    /** The left menu's badges changed: the find tab's dot follows them. */
    void onMenuUpdated() {
        activity.isShowNewFindNotice();
    }
}
