/*
 * Moves the fragment's float layout left by half of its own measured width, so the view is partly
 * off screen.
 */
package com.elvavan.cnmeach.module.discover;

import android.widget.RelativeLayout;

class BannerMarginTask implements Runnable {
    final FaXianFragment fragment;

    BannerMarginTask(FaXianFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // The width is 0 before layout, which gives a margin of 0. A width of 300 px gives a left
        // margin of -150.
        int width = fragment.floatLayout.getWidth();
        // The cast only works while the float layout sits in a RelativeLayout.
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) fragment.floatLayout.getLayoutParams();
        // shift left so only half of the view is shown
        para.setMargins(-(width / 2), 0, 0, 0);
        fragment.floatLayout.setLayoutParams(para);

    }
}
