package com.elvavan.cnmeach.module.wallet;

import android.view.View;

/**
 * The title bar's back arrow closes the points history.
 */
class BackClickListener implements View.OnClickListener {
    private final MyPointsListActivity activity;

    BackClickListener(MyPointsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
