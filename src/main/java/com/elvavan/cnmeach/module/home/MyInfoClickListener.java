/*
 * Sends the my_info_layout id through the menu's listener, which hands it to MainActivity.onClick.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

/** My info row: the home screen opens my profile. */
class MyInfoClickListener implements View.OnClickListener {
    final LeftMenuView leftMenuView;

    MyInfoClickListener(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing.
        if (leftMenuView.leftMenuClickListener != null) {
            leftMenuView.leftMenuClickListener.onMenuItemClick(R.id.my_info_layout);
        }
    }
}
