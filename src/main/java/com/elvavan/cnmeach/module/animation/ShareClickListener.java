package com.elvavan.cnmeach.module.animation;

import android.view.View;

/** "Share": the preview is saved as the share picture on a worker thread, then shared. */
class ShareClickListener implements View.OnClickListener {
    final NewShareCropMagicViewActivity activity;

    ShareClickListener(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startWorkerThread(false, false);
    }
}
