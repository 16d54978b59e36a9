/*
 * Runnable that hides the activity's contentView if there is one and clears the static
 * NewFriendInfo.animationHandler.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class HideOverlayRunnable implements Runnable {

    final NewFriendInfo activity;
    HideOverlayRunnable(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check lets the runnable still clear the handler when no contentView is set.
        if (activity.contentView != null) {
            activity.contentView.setVisibility(View.GONE);
        }
        NewFriendInfo.animationHandler = null;
    }
}
