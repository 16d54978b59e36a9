package com.elvavan.cnmeach.module.protect;

import android.os.AsyncTask;

import com.elvavan.cnmeach.common.util.StringUtil;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * Asks for the stone made with the partner ("jabber:moblove:marriage:stone:info"), by its id when
 * the screen was given one; the answer comes back as NOTIFY_UI_MADE_STONE_RESULT.
 */
class LoadStoneTask extends AsyncTask<String, Void, Void> {
    final MadeSincerityStoneActivity activity;

    LoadStoneTask(MadeSincerityStoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(String... params) {
        ArrayList<XmppParam> list = new ArrayList<XmppParam>();
        if (!StringUtil.isEmpty(activity.stoneId)) {
            XmppParam id = new XmppParam("id");
            id.setValue(activity.stoneId);
            list.add(id);
        }
        if (!StringUtil.isEmpty(activity.partnerJid)) {
            XmppParam jid = new XmppParam("jid");
            jid.setValue(activity.partnerJid);
            list.add(jid);
        }
        XmppSender.send(XmppSender.buildGetIq(list, "marriage", "jabber:moblove:marriage:stone:info"));
        return null;
    }
}
