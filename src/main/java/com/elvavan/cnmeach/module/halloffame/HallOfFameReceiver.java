/*
 * Handles the hall-of-fame list broadcast for HallOfFameFragment by working directly on its
 * package-visible fields. It follows the same steps as the fragment's updateXmppEvent: it reads
 * the list, the medal count and the has-more flag from the intent extras. A non-empty list
 * replaces the stored copy, and the list is appended to the visible one only while
 * isLoadNetworkData is true. Unlike the XMPP path, the delete and save run inside onReceive on the
 * delivery thread.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;

@SuppressWarnings("all")
class HallOfFameReceiver extends BroadcastReceiver {

    final HallOfFameFragment fragment;

    HallOfFameReceiver(HallOfFameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is checked again although the filter registers only this action, so any other
        // action delivered here is ignored.
        if (action != null && action.equals(Events.NOTIFY_UI_GET_HALL_OF_FAME_FOR_GROUP_LIST)) {
            LogcatUtil.log("-------// 名人堂");
            fragment.findViewById(R.id.animation).startAnimation(fragment.rotateAnimation);
            @SuppressWarnings("unchecked")
            ArrayList<ALCelebrity> listdata = (ArrayList<ALCelebrity>) intent.getSerializableExtra("list");
            fragment.medalNum = intent.getIntExtra("medalNum", 0);
            boolean hasMore = intent.getBooleanExtra("hasMore", false);
            // A missing extra gives a medal count of 0 and has-more false; only a non-empty list
            // touches the database.
            if (listdata != null && !listdata.isEmpty()) {
                App.dbUtil.deleteHallofFame();
                App.dbUtil.saveHallofFame(listdata);
            }
            if (fragment.isLoadNetworkData) {
                fragment.mActivity.dismissLoadingProgress();
                fragment.listView.onLoadCompleted();
                fragment.listView.updateLoadMoreState(hasMore);
                fragment.loaded = true;

                fragment.celebrityList.addAll(listdata);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.refreshMedalCount();
                fragment.lastPosition = fragment.celebrityList.size() - 1;
            }
        }
    }
}
