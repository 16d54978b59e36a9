/*
 * Sets the activity's guide flag and makes its guide image visible, when that view exists.
 */
package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * Shows the entry guide of the bar (first visit).
 */
class ShowGuideRunnable implements Runnable {
    final ChatBarActivity activity;

    ShowGuideRunnable(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.guideShowing = true;
        // The flag is set even if the image view is null, so the guide counts as showing without
        // being drawn.
        if (activity.guideImage != null) {
            activity.guideImage.setVisibility(View.VISIBLE);
        }
    }
}
