/*
 * Animation callback for the profile's path menu: only the end of the animation does anything, and
 * there the menu layout is made visible; start and repeat are left empty.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.animation.Animation;

/**
 * The path menu's pop-out animation: the menu stays shown once it has slid out.
 */
class PathMenuAnimationListener implements Animation.AnimationListener {
    final NewFriendInfo activity;

    PathMenuAnimationListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The menu is looked up on each call rather than held, and a null lookup is allowed, in
        // which case nothing is shown.
        android.view.View menu = activity.findViewById(com.elvavan.cnmeach.R.id.path_menu_layout);
        if (menu != null) {
            menu.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
