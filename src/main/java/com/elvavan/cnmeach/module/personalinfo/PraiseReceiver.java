package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.UserPraise;

import java.util.ArrayList;

/**
 * Receives a page of praises ("praise_list") and the result of a delete ("sid", "code" 0 on
 * success) for AppraiseInfo.
 */
class PraiseReceiver extends BroadcastReceiver {
    final AppraiseInfo info;

    PraiseReceiver(AppraiseInfo info) {
        this.info = info;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        info.dismissLoadingProgress();
        if (Events.NOTIFY_UI_GET_USER_PRAISE_LIST.equals(action)) {
            ArrayList<UserPraise> page = (ArrayList<UserPraise>) intent.getSerializableExtra("praise_list");
            if (page == null) {
                page = new ArrayList<UserPraise>();
            }
            // The offset moves by what the server sent, before empty jids are dropped.
            info.offset += page.size();
            info.praiseList.addAll(info.filterEmptyJid(page));
            // A full page means more may follow.
            info.moreLayout.setVisibility(page.size() >= info.pageSize ? View.VISIBLE : View.GONE);
            info.adapter.notifyDataSetChanged();
        } else if (Events.NOTIFY_UI_DELETE_PRAISE_RESULT.equals(action)) {
            String sid = intent.getStringExtra("sid");
            if (intent.getIntExtra("code", -1) != 0 || sid == null) {
                return;
            }
            for (int i = 0; i < info.praiseList.size(); i++) {
                if (sid.equals(info.praiseList.get(i).getSid())) {
                    info.praiseList.remove(i);
                    info.offset--;
                    break;
                }
            }
            info.adapter.notifyDataSetChanged();
        }
    }
}
