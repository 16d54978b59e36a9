package com.elvavan.cnmeach.module.show.activity;

import android.view.ViewTreeObserver;

/**
 * Once the input bar is laid out, its height becomes the offset at which the chat choice popup
 * opens above it; the listener then removes itself.
 */
class HostLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final TalreraShowTimeActivity activity;

    HostLayoutPreDrawListener(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        int height = activity.hostLayout.getMeasuredHeight();
        if (height > 0) {
            activity.popupYOffset = height;
            activity.hostLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
