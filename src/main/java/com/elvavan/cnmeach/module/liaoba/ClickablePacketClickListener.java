package com.elvavan.cnmeach.module.liaoba;

import android.view.View;
import java.util.ArrayList;
import net.calnovan.RequestSender;
import net.calnovan.XmppParam;

/**
 * Red packet menu, "packets to grab": asks which packets of this bar are still left (answer:
 * onRedPacketLeaveResult).
 */
class ClickablePacketClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    ClickablePacketClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatBarInfo == null) {
            return;
        }
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        params.add(activity.createParam("barid", activity.chatBarInfo.getBarId()));
        RequestSender.send(RequestSender.buildGetRequest(params, "chatbar", "chatbar:redpacket:leave"));
    }
}
