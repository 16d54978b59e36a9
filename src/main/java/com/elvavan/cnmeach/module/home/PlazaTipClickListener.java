package com.elvavan.cnmeach.module.home;

import android.view.View;

/** A tap on the plaza tip picture hides it and recycles its bitmap. */
class PlazaTipClickListener implements View.OnClickListener {
    final MainActivity activity;

    PlazaTipClickListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.plazaTipImage != null) {
            activity.plazaTipImage.setImageBitmap(null);
            activity.plazaTipImage.setVisibility(View.GONE);
        }
        if (activity.zhiyinBitmap != null && !activity.zhiyinBitmap.isRecycled()) {
            activity.zhiyinBitmap.recycle();
        }
        activity.zhiyinBitmap = null;
    }
}
