package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The button of an honor popup: closes it and opens where the honor is earned.
 */
class HonorPopupButtonListener implements View.OnClickListener {
    final FriendInfo info;
    final Intent intent;
    final PopupWindow window;

    HonorPopupButtonListener(FriendInfo info, Intent intent, PopupWindow window) {
        this.info = info;
        this.intent = intent;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        if (window != null) {
            window.dismiss();
        }
        if (intent != null) {
            info.startMyActivity(intent);
        }
    }
}
