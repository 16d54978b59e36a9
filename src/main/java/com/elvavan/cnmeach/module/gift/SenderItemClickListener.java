/*
 * Item click handler for the list of senders on the received gift detail screen. It reads the
 * Sender at the tapped position and opens NewFriendInfo with a UserProfile built from its jid and
 * nick.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import net.dalrira.Sender;

/**
 * A tap on one who sent this gift opens that user's profile.
 */
class SenderItemClickListener implements AdapterView.OnItemClickListener {
    private final ReceiveGiftDetailInfoActivity activity;

    SenderItemClickListener(ReceiveGiftDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside senderList, such as a header or footer row, is ignored.
        if (position < 0 || position >= activity.senderList.size()) {
            return;
        }
        Sender sender = activity.senderList.get(position);
        // A sender without a jid has no profile to open, so the tap does nothing.
        if (sender.getJid() == null) {
            return;
        }
        Intent intent = new Intent(activity, NewFriendInfo.class);
        intent.putExtra("user", new UserProfile(sender.getJid(), sender.getNick()));
        activity.startMyActivity(intent);
    }
}
