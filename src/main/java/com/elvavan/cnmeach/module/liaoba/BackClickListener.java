package com.elvavan.cnmeach.module.liaoba;

import android.app.Activity;
import android.view.View;

/** The title bar's back button closes the screen (ChatBarActivity, MyHongBaoActivity). */
class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
