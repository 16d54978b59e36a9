package com.elvavan.cnmeach.module.liaoba;

import java.util.ArrayList;
import net.calnovan.RequestSender;
import net.calnovan.XmppParam;

/**
 * After the share menu closed: asks the server for this bar's share text (answer: onShareResult).
 */
class StartupRunnable implements Runnable {
    final ChatBarActivity activity;

    StartupRunnable(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.barInfo == null) {
            return;
        }
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        params.add(activity.createParam("barid", activity.barInfo.getBarId()));
        RequestSender.send(RequestSender.buildGetRequest(params, "chatbar", "chatbar:share"));
    }
}
