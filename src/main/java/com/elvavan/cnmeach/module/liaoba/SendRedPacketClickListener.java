package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.elvavan.cnmeach.App;

/**
 * Red packet menu, "send": the dot goes (shown once), the menu closes and the send screen opens for this bar.
 */
class SendRedPacketClickListener implements View.OnClickListener {
    final ChatBarActivity activity;
    final ImageView point;

    SendRedPacketClickListener(ChatBarActivity activity, ImageView point) {
        this.activity = activity;
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        point.setVisibility(View.GONE);
        App.settings.edit().putBoolean("chatbar_click_send", false).commit();
        if (activity.redPacketPopup != null) {
            activity.redPacketPopup.dismiss();
        }
        if (activity.chatBarInfo != null) {
            Intent intent = new Intent(activity, SendHongBaoActivity.class);
            intent.putExtra("barId", activity.chatBarInfo.getBarId());
            activity.startActivity(intent);
        }
    }
}
