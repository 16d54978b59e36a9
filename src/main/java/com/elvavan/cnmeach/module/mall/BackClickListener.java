package com.elvavan.cnmeach.module.mall;

import android.view.View;

/**
 * The title bar's back arrow closes the mall.
 */
class BackClickListener implements View.OnClickListener {
    private final AllMallMainActivity activity;

    BackClickListener(AllMallMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
