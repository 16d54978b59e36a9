package com.elvavan.cnmeach.module.animation;

import android.view.View;

/** A tap on the cropped picture plays the magic's animation again. */
class FundsResultReceiver implements View.OnClickListener {
    final NewShareCropMagicViewActivity activity;

    FundsResultReceiver(NewShareCropMagicViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAnimation();
    }
}
