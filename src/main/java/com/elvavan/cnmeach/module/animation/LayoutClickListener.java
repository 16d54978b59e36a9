package com.elvavan.cnmeach.module.animation;

import android.view.View;

/** A tap on the screen around the preview closes it. */
class LayoutClickListener implements View.OnClickListener {
    final NewShareCropMagicViewActivity activity;

    LayoutClickListener(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAnimation();
    }
}
