package com.elvavan.cnmeach.module.animation;

import android.view.View;

/** "Save": the preview is written to the picture file on a worker thread. */
class SaveClickListener implements View.OnClickListener {
    final NewShareCropMagicViewActivity activity;

    SaveClickListener(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startLoading();
    }
}
