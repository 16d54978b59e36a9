/*
 * Rebuilds MyInterestActivity's interests list from a NOTIFY_UI_THE_USER_INTEREST_LIST broadcast.
 * Each incoming interest is marked checked when its id also appears among App.myVcard's interests,
 * and then the adapter is refreshed.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;

/**
 * The list of all interests ("list", Interest items). The ones already in my vcard come checked.
 */
class InterestReceiver extends BroadcastReceiver {
    final MyInterestActivity activity;

    InterestReceiver(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_THE_USER_INTEREST_LIST.equals(intent.getAction())) {
            return;
        }
        activity.dismissLoadingProgress();
        ArrayList<Interest> list = (ArrayList<Interest>) intent.getSerializableExtra("list");
        activity.interests.clear();
        if (list != null) {
            ArrayList<Interest> mine = App.myVcard.getInterests();
            for (Interest interest : list) {
                // Matching is by interest_id only. An interest with a null id, or a vcard with no
                // interests, stays unchecked. With ids "3" and "7" in my vcard, only the incoming
                // rows with id "3" or "7" are checked.
                boolean checked = false;
                if (mine != null && interest.getInterest_id() != null) {
                    for (Interest my : mine) {
                        if (interest.getInterest_id().equals(my.getInterest_id())) {
                            checked = true;
                            break;
                        }
                    }
                }
                // The flag is also set explicitly to false, so any checked value carried in the
                // broadcast is overwritten.
                interest.setChecked(checked);
                activity.interests.add(interest);
            }
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
