/*
 * When its dialog callback fires, sends a set IQ carrying the activity's jid and an agree value of
 * "0".
 */
package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Refusing the proposal was confirmed: the refusal is sent to the proposer
 * ("jabber:moblove:marriage:response"); the answer comes back to handleResponseQiuHun.
 */
class RejectProposeListener implements DialogCallback {
    final ProposeActivity activity;

    RejectProposeListener(ProposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // When sending is off, nothing happens and the loading indicator is never shown.
        if (!App.isSendDataEnable()) {
            return;
        }
        // Shown before sending. Nothing here dismisses it, so the reply handler has to.
        activity.showLoadingProgress();
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        XmppParam jid = new XmppParam("jid");
        jid.setValue(activity.jid);
        list.add(jid);
        XmppParam agree = new XmppParam("agree");
        // The "0" in agree is what makes this request a refusal.
        agree.setValue("0");
        list.add(agree);
        XmppSender.send(XmppSender.buildSetIq(list, "marriage", "jabber:moblove:marriage:response"));
    }
}
