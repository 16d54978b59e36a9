/*
 * Rows that are not a ConsumePackage, or whose package has no jid, are ignored without feedback.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.dalrira.ConsumePackage;

/**
 * A tap on a bought subscription opens the profile of the user it watches.
 */
class SubscribedItemClickListener implements AdapterView.OnItemClickListener {
    final SettingSubscribeNoticeActivity activity;

    SubscribedItemClickListener(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // getItemAtPosition can also return header or footer items, which this check skips.
        if (!(item instanceof ConsumePackage)) {
            return;
        }
        String jid = ((ConsumePackage) item).getJid();
        if (jid == null || jid.length() == 0) {
            return;
        }
        Intent intent = new Intent(activity, NewFriendInfo.class);
        // Only the jid is set on this User, so every other field of the card is at its default
        // when the profile screen receives it as a Serializable extra.
        intent.putExtra("user", new User(jid));
        activity.startMyActivity(intent);
    }
}
