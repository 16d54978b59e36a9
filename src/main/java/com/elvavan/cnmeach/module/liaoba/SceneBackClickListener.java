package com.elvavan.cnmeach.module.liaoba;

import android.view.View;

/**
 * Back from the scene grid to the add panel.
 */
class SceneBackClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    SceneBackClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddGrid();
    }
}
