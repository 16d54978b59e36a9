/*
 * Hides the bottom content layout, the player progress bar, love_img and zhan on the activity.
 * GONE also removes their layout space, unlike INVISIBLE, so surrounding views reflow.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

class HideHomeViewsRunnable implements Runnable {
    HideHomeViewsRunnable(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void run() {
        activity.findViewById(R.id.buttom_content_layout).setVisibility(
                View.GONE);
        activity.findViewById(R.id.progress_bar_player).setVisibility(View.GONE);
        activity.findViewById(R.id.love_img).setVisibility(View.GONE);
        activity.findViewById(R.id.zhan).setVisibility(View.GONE);

    }
}
