/*
 * Makes the bottom content layout, love_img and zhan visible again; unlike HideHomeViewsRunnable
 * it leaves progress_bar_player as it is.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.R;

class ShowHomeViewsRunnable implements Runnable {
    ShowHomeViewsRunnable(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;
    @Override
    public void run() {
        activity.findViewById(R.id.buttom_content_layout).setVisibility(
                View.VISIBLE);
        activity.findViewById(R.id.love_img).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.zhan).setVisibility(View.VISIBLE);

    }
}
