/*
 * Counts new apprentice requests off the main thread through App.dbUtil.loadNewCount, then on the
 * main thread sets the master and apprentice badge.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/** Reads the count of new apprentice requests and shows it beside the master and apprentice item. */
class LoadTaskOne extends AsyncTask<String, String, Integer> {
    final LeftMenuView leftMenuView;

    LoadTaskOne(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return App.dbUtil.loadNewCount("apprentice");
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // A count of 3 shows "3"; zero hides the badge with GONE, so it takes no room.
        if (result > 0) {
            leftMenuView.newMasterAndApprenticeNumText.setText(String.valueOf(result));
            leftMenuView.newMasterAndApprenticeNumText.setVisibility(View.VISIBLE);
        } else {
            leftMenuView.newMasterAndApprenticeNumText.setVisibility(View.GONE);
        }
    }
}
