/*
 * Closes the guide screen by finishing GuideActivity when the attached view is clicked.
 */
package com.elvavan.cnmeach.module.startup;

import android.view.View;

class GuideFinishClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideFinishClickListener(GuideActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
