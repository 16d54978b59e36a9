/*
 * Refills the EditProfession screen's shared professions list from a NOTIFY_UI_GET_USER_JOB_LIST
 * broadcast, ends the loading progress and refreshes the adapter; other actions are ignored.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.Job;

import java.util.ArrayList;

/** The profession list ("list", Job items) fills the screen's list. */
class EditProfessionReceiver extends BroadcastReceiver {
    final EditProfession activity;

    EditProfessionReceiver(EditProfession activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Events.NOTIFY_UI_GET_USER_JOB_LIST.equals(intent.getAction())) {
            return;
        }
        activity.dismissLoadingProgress();
        ArrayList<Job> list = (ArrayList<Job>) intent.getSerializableExtra("list");
        // The old entries are cleared before any are added, so a missing "list" extra leaves the
        // screen empty rather than showing stale professions.
        activity.professions.clear();
        if (list != null) {
            activity.professions.addAll(list);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
