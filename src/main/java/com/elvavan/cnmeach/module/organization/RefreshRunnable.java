/*
 * Invalidates the activity's icon image so that it redraws with the loaded picture, and does
 * nothing while that view is null.
 */
package com.elvavan.cnmeach.module.organization;

/**
 * 头像图片载好后在主线程重画公会头像。
 */
class RefreshRunnable implements Runnable {
    final OrganizationCreateActivity activity;

    RefreshRunnable(OrganizationCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.iconImage != null) {
            activity.iconImage.invalidate();
        }
    }
}
