/*
 * Leaves the test screen for home. It starts MainActivity with the extra first=true, then finishes
 * TestActivity so it does not stay behind it.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.home.MainActivity;

class TestEnterClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestEnterClickListener(TestActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(activity, MainActivity.class);
        home.putExtra("first", true);
        activity.startMyActivity(home);
        activity.finish();
    }

}
