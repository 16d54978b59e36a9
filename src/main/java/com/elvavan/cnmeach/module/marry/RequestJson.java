package com.elvavan.cnmeach.module.marry;

import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

import java.util.ArrayList;

/**
 * The wedding arrangement's two requests: the current arrangement (answered as
 * REQUEST_WED_BUZHI_INFO) and submitting it ("jabber:moblove:marriage:wedding:submit", answered
 * as COMMIT_BUZHI_WED).
 */
class RequestJson {

    static void requestWedBuzhiInfo() {
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        XmppSender.send(XmppSender.buildGetIq(params, "marriage", "jabber:moblove:marriage:wedding:arrange"));
    }

    /**
     * Sends the arrangement: date (yyyy-MM-dd) and time (H:m), the chosen time section, the
     * invited friends, the bridesman and bridesmaid, and the oath as text or as a voice file.
     */
    static void reqCommitBuzhiWed(String marryId, String date, String time, String di, ArrayList<User> invited,
            boolean isTxtOath, String oathVoiceUrl, String oathText, String tag, User man, User woman) {
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        add(params, "marryid", marryId);
        add(params, "date", date);
        add(params, "time", time);
        add(params, "di", di);
        if (invited != null) {
            for (User user : invited) {
                add(params, "invite", user.getJid());
            }
        }
        add(params, "man", man == null ? null : man.getJid());
        add(params, "woman", woman == null ? null : woman.getJid());
        if (isTxtOath) {
            add(params, "oath", oathText);
        } else {
            add(params, "voice", oathVoiceUrl);
        }
        XmppSender.send(XmppSender.buildSetIq(params, "marriage", "jabber:moblove:marriage:wedding:submit"));
    }

    private static void add(ArrayList<XmppParam> params, String name, String value) {
        if (value != null) {
            XmppParam param = new XmppParam(name);
            param.setValue(value);
            params.add(param);
        }
    }
}
