/*
 * Title bar back button for the task pages: a click finishes the activity it was built with.
 */
package com.elvavan.cnmeach.module.task;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回键: 关掉页面.
 */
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
