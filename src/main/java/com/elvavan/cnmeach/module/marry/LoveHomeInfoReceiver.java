/*
 * Applies love home answers to LoveHomeActivity. A first answer, or any answer while isActive is
 * set or no adapter exists, replaces info and goes to bindInfo. Other answers add their messages
 * to the end of loveMsgDetails, whose size MoreButtonClickListener uses as the next startIndex.
 * The more flag then decides whether moreLayout shows.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.LoveHomeInfo;
import net.dalrira.LoveMsgDetails;

/**
 * A page of the love home ("info", a LoveHomeInfo; "code" 0). The first answer fills the whole
 * screen; later ones add their messages to the list (a page from 0 replaces it).
 */
class LoveHomeInfoReceiver extends BroadcastReceiver {
    final LoveHomeActivity activity;

    LoveHomeInfoReceiver(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT.equals(intent.getAction())) {
            return;
        }
        // The loading indicator ends before the code check, so a failed answer does not leave it
        // showing.
        activity.dismissLoadingProgress();
        LoveHomeInfo info = (LoveHomeInfo) intent.getSerializableExtra("info");
        if (intent.getIntExtra("code", 0) != 0 || info == null) {
            return;
        }
        // In this case the whole screen is rebuilt from the new info and no paging happens.
        if (activity.isActive || activity.adapter == null) {
            activity.info = info;
            activity.bindInfo();
            return;
        }
        // A page asked for from 0 starts the list over. With startIndex 0 and 10 messages, exactly
        // those 10 remain; with startIndex 10, the old 10 stay and the new ones follow.
        if (activity.startIndex == 0) {
            activity.loveMsgDetails.clear();
        }
        if (info.getLoveMsgDetailList() != null) {
            for (LoveMsgDetails details : info.getLoveMsgDetailList()) {
                activity.loveMsgDetails.add(details);
            }
        }
        // Only the more flag is copied into the kept info; the rest of this page's info is not
        // stored.
        activity.info.setMore(info.isMore());
        activity.adapter.notifyDataSetChanged();
        // moreLayout shows only while the answer says more pages remain.
        if (info.isMore()) {
            activity.showView(activity.moreLayout);
        } else {
            activity.goneView(activity.moreLayout);
        }
    }
}
