/*
 * Ends the entry guide: it clears the showing flag, hides the guide image and dismisses the guide
 * popup.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * Hides the entry guide again.
 */
class HideGuideRunnable implements Runnable {
    final ChatBarActivity activity;

    HideGuideRunnable(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is cleared first; each view is null-checked because either may not exist, and
        // the popup is dismissed only while it shows.
        activity.guideShowing = false;
        if (activity.guideImage != null) {
            activity.guideImage.setVisibility(View.GONE);
        }
        if (activity.guidePopup != null && activity.guidePopup.isShowing()) {
            activity.guidePopup.dismiss();
        }
    }
}
