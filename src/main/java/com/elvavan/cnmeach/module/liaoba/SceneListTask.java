/*
 * Builds a chatbar:scene set request from ChatBarActivity state and sends it at once through
 * RequestSender; the reply is handled elsewhere.
 */
package com.elvavan.cnmeach.module.liaoba;

import java.util.ArrayList;
import net.calnovan.RequestSender;
import net.calnovan.XmppParam;

/**
 * Asks the server to unlock the selected scene for this bar (answer: onSceneResult).
 */
class SceneListTask  {
    final ChatBarActivity activity;

    SceneListTask(ChatBarActivity activity) {
        this.activity = activity;
    }

    void start(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        // Without barInfo the request goes out with no barid at all.
        if (activity.barInfo != null) {
            list.add(activity.createParam("barid", activity.barInfo.getBarId()));
        }
        // A null selectedSceneId is sent as an empty sceneid rather than left out.
        list.add(activity.createParam("sceneid", activity.selectedSceneId == null ? "" : activity.selectedSceneId));
        RequestSender.send(RequestSender.buildSetRequest(list, "chatbar", "chatbar:scene"));
    }
}
