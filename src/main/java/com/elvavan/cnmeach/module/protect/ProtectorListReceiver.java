/*
 * Feeds protector-list results into ProtectorListActivity and closes that activity when the finish
 * broadcast, sent after a protect removal leaves none, arrives. The loading progress is dismissed
 * for any broadcast that has an action.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;

class ProtectorListReceiver extends BroadcastReceiver {

    final ProtectorListActivity activity;

    ProtectorListReceiver(ProtectorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if(action != null) {
            activity.dismissLoadingProgress();
            if(action.equals(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT)) {
                if(intent.getIntExtra("code",0) == 0) {
                    // The "isMineProtect" flag, false when absent, chooses between the
                    // view-my-protect label and the I-want-to-protect label on the status view.
                    activity.hasProtect = intent.getBooleanExtra("isMineProtect", false);

                    if(activity.hasProtect) {
                        activity.showText(R.id.protect_status,activity.getString(R.string.string_look_over_my_protect_info));
                    }else {
                        activity.showText(R.id.protect_status,activity.getString(R.string.string_i_want_protect));
                    }

                    ArrayList proList = (ArrayList)intent.getSerializableExtra("proList");
                    // Clearing first makes each result replace the list rather than append to it.
                    // An empty proList leaves the list empty, and the adapter is still refreshed.
                    activity.protectors.clear();
                    if(proList.size() > 0) {
                        activity.protectors.addAll(proList);
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }else if(action.equals(Events.NOTIFY_UI_PROTECTOR_LIST_FINISH)) {
                activity.finish();
            }
        }
    }

}
