package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;

/**
 * Red packet menu, "my packets": the menu closes and the screen of my sent and grabbed packets opens.
 */
class MyPacketClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    MyPacketClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.redPacketPopup != null) {
            activity.redPacketPopup.dismiss();
        }
        activity.startActivity(new Intent(activity, MyHongBaoActivity.class));
    }
}
