/*
 * Fills the propose-object list from the stone user-list broadcast. On a zero code it replaces
 * activity.users with the received list, refreshes the adapter, and stores the stone, passing its
 * rank to the adapter.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;

import java.util.ArrayList;

import net.dalrira.Stone;

class SelectProposeObjectReceiver extends BroadcastReceiver {
    final SelectProposeObjectActivity activity;

    SelectProposeObjectReceiver(SelectProposeObjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The progress indicator is dismissed for every broadcast that has an action, before the
        // action is matched.
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_STONE_USER_LIST_RESULT)) {
            // A missing code defaults to 0. A nonzero code or a null list leaves the current users
            // unchanged.
            int code = intent.getIntExtra("code", 0);
            switch (code) {
                case 0:
                    ArrayList userList = (ArrayList) intent
                            .getSerializableExtra("userList");
                    if (userList != null) {
                        activity.users.clear();
                        activity.users.addAll(userList);
                        activity.adapter.notifyDataSetChanged();
                        activity.stone = (Stone) intent.getSerializableExtra("stone");
                        if (activity.stone != null) {
                            activity.adapter.setRank(NumberUtil.parseInt(activity.stone.getRank(), 0));

                        }
                    }
                    break;
            }
        }
    }
}
