package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

/** My avatar: the home screen opens my profile, as the info row does. */
class IconClickListener implements View.OnClickListener {
    final LeftMenuView leftMenuView;

    IconClickListener(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    public void onClick(View v) {
        if (leftMenuView.leftMenuClickListener != null) {
            leftMenuView.leftMenuClickListener.onMenuItemClick(R.id.my_info_layout);
        }
    }
}
