/*
 * Reads App.newHonorLight off the main thread and sets the medal badge from it afterwards.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/** Shows the medal item's badge while a new honor can be lit. */
class LoadTaskTwo extends AsyncTask<String, String, Boolean> {
    final LeftMenuView leftMenuView;

    LoadTaskTwo(LeftMenuView leftMenuView) {
        this.leftMenuView = leftMenuView;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return App.newHonorLight;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // GONE rather than INVISIBLE, so a hidden badge leaves no gap.
        leftMenuView.medalShopsNumIcon.setVisibility(result ? View.VISIBLE : View.GONE);
    }
}
