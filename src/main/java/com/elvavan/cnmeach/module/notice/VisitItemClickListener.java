/*
 * Turns a tapped visit row into a User (the visitor's username as jid, plus nick and avatar) and
 * opens NewFriendInfo with it as the "user" extra.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.VisitMsgBean;

/**
 * Opens the profile of the visitor in the tapped row.
 */
class VisitItemClickListener implements VisitMsgAdapter.OnItemClickListener {
    final VisitMsgActivity activity;

    VisitItemClickListener(VisitMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside visitMsgs are ignored, so a tap that arrives after the list has shrunk
        // does nothing.
        if (position < 0 || position >= activity.visitMsgs.size()) {
            return;
        }
        VisitMsgBean visit = activity.visitMsgs.get(position);
        User user = new User();
        user.setJid(visit.username);
        user.setNick(visit.nick);
        user.setAvatar(visit.avatar);
        Intent intent = new Intent(activity, NewFriendInfo.class);
        intent.putExtra("user", user);
        activity.startMyActivity(intent);
    }
}
