package com.elvavan.cnmeach.module.protect;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * Message 0 carries the protector (a User) whose row was tapped in the list: it opens that
 * protection's info screen for the listed user.
 */
class ProtectorListHandler extends Handler {
    final ProtectorListActivity activity;

    ProtectorListHandler(ProtectorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof User) {
            User protector = (User) msg.obj;
            Intent intent = new Intent(activity, ProtectInfoActivity.class);
            intent.putExtra("jid", activity.adapter.jid);
            intent.putExtra("protector", protector.getJid());
            intent.putExtra("nick", protector.getNick());
            activity.startMyActivity(intent);
        }
    }
}
