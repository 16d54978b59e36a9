package com.elvavan.cnmeach.module.notice;

import android.os.Handler;

import com.elvavan.cnmeach.App;

import net.dalrira.Message;

/**
 * The pet message rows' actions: 1 shares the message (its text, its subject as title, the link
 * of its first button), 2 deletes it from the database and the list.
 */
class PetMsgHandler extends Handler {
    final PetMsgActivity activity;

    PetMsgHandler(PetMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        Message message = (Message) msg.obj;
        if (message == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                String url = null;
                if (message.getButtonList() != null && !message.getButtonList().isEmpty()) {
                    url = message.getButtonList().get(0).getUrl();
                }
                activity.sharePetMessage(message.getBody(), message.getSubject(), url);
                break;
            case 2:
                App.dbUtil.deletMessageRecordByMsgId(message.getMsgId());
                activity.removeMessage(message);
                break;
        }
    }
}
