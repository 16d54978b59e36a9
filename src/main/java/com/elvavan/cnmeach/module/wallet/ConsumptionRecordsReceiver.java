/*
 * Applies the server's broadcasts to the consumption records screen, dismissing loading progress
 * on each one. A records broadcast ends loading, stores whether another page follows, groups the
 * page by calendar day into groupedRecords, then posts message 0 so the screen's handler draws
 * them. The no-records notice shows only when the first page comes back empty. A successful
 * delete-all clears the rows, resets paging and shows the notice; either outcome shows a toast.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.ConsumptionRecords;

/**
 * A page of records ("list", newest first; "more" when another page follows) is grouped by day
 * and drawn after those already shown; an empty first page shows why there are none. The
 * delete-all answer ("bool") empties the list.
 */
class ConsumptionRecordsReceiver extends BroadcastReceiver {
    private final MyConsumptionRecords activity;

    ConsumptionRecordsReceiver(MyConsumptionRecords activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS.equals(action)) {
            // Cleared so the "more" footer can ask for the next page again.
            activity.isLoading = false;
            activity.hasMore = intent.getBooleanExtra("more", false);
            ArrayList<ConsumptionRecords> list =
                    (ArrayList<ConsumptionRecords>) intent.getSerializableExtra("list");
            // groupByDay returns an empty list when the extra is missing, so isEmpty below never
            // sees null.
            activity.groupedRecords = groupByDay(list);
            boolean empty = activity.groupedRecords.isEmpty();
            // An empty later page keeps the notice hidden, because earlier rows are still shown.
            activity.noRecordReason.setVisibility(empty && activity.startIndex == 0
                    ? View.VISIBLE : View.GONE);
            activity.handler.sendEmptyMessage(0);
        } else if (Events.NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT.equals(action)) {
            if (intent.getBooleanExtra("bool", false)) {
                activity.listLayout.removeAllViews();
                activity.resetPaging();
                activity.noRecordReason.setVisibility(View.VISIBLE);
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_success));
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_fail));
            }
        }
    }

    /** Records of the same day, in the order given, one group each. */
    private static ArrayList<ArrayList<ConsumptionRecords>> groupByDay(ArrayList<ConsumptionRecords> list) {
        ArrayList<ArrayList<ConsumptionRecords>> groups = new ArrayList<ArrayList<ConsumptionRecords>>();
        if (list == null) {
            return groups;
        }
        String lastDay = null;
        ArrayList<ConsumptionRecords> group = null;
        // Only neighbouring records of the same day share a group, so days A, A, B, A give three
        // groups: [A, A], [B], [A].
        for (ConsumptionRecords record : list) {
            // Records with no time are skipped, since no day key can be made for them.
            if (record == null || record.getTime() == null) {
                continue;
            }
            String day = DateFormat.format("yyyyMMdd", record.getTime()).toString();
            if (group == null || !day.equals(lastDay)) {
                group = new ArrayList<ConsumptionRecords>();
                groups.add(group);
                lastDay = day;
            }
            group.add(record);
        }
        return groups;
    }
}
