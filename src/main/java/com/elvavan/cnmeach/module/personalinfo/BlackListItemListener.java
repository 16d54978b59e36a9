package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.elvavan.cnmeach.module.report.ReportUserActivity;

/**
 * The action list of a profile: item 0 removes the user from the blacklist or asks before adding, item 1 reports the user.
 */
class BlackListItemListener implements AdapterView.OnItemClickListener {
    final FriendInfo info;

    BlackListItemListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        info.dismissActionDialog();
        if (position == 0) {
            if (FriendInfo.user.isInblacklist()) {
                info.removeBlackList();
            } else {
                info.showBlackListDialog();
            }
        } else if (position == 1) {
            Intent intent = new Intent(info, ReportUserActivity.class);
            intent.putExtra("jid", FriendInfo.user.getJid());
            info.startMyActivity(intent);
        }
    }
}
