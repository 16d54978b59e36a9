/*
 * Inflates new_friend_info_1 with the application context and no parent, and stores the view in
 * the static App.inflate.
 */
package com.elvavan.cnmeach;

import android.view.View;

/**
 * 预加载好友信息的控件布局
 */
class InflateLayoutTask implements Runnable {
    final App app;

    InflateLayoutTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        App.inflate = View.inflate(app.getApplicationContext(), R.layout.new_friend_info_1, null);
    }
}
