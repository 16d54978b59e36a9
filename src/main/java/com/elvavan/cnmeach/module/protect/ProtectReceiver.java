package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Fills the two pages of MyProtectActivity: the protector list ("list:in", who protects me) goes
 * to the first page, the list of users I protect ("list:out") to the second. Each result
 * replaces its page's list; an empty page shows its notice instead of the bottom bar.
 */
class ProtectReceiver extends BroadcastReceiver {
    final MyProtectActivity activity;

    ProtectReceiver(MyProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        if (intent.getIntExtra("code", 0) != 0) {
            return;
        }
        ArrayList<User> list = (ArrayList<User>) intent.getSerializableExtra("proList");
        if (action.equals(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT)) {
            fill(activity.mineList, list, activity.mineAdapter, activity.mineNoticeLayout, activity.mineBottomLayout);
        } else if (action.equals(Events.NOTIFY_UI_REQUEST_GET_MY_PROTECT_USER_LIST_RESULT)) {
            fill(activity.protectorList, list, activity.protectorAdapter, activity.protectorNoticeLayout,
                    activity.protectorBottomLayout);
        }
    }

    private void fill(ArrayList<User> target, ArrayList<User> list, ProtectAdapter adapter, View notice, View bottom) {
        target.clear();
        if (list != null) {
            target.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (target.isEmpty()) {
            activity.showView(notice);
            activity.goneView(bottom);
        } else {
            activity.goneView(notice);
            activity.showView(bottom);
        }
    }
}
