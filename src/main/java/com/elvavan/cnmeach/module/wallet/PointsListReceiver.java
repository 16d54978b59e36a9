/*
 * Applies the server's points-history broadcasts to MyPointsListActivity, dismissing loading
 * progress on each one. A list broadcast ends loading, replaces the rows when startIndex is 0 and
 * appends them otherwise, then refreshes the adapter. The clear button shows only when rows exist,
 * and the more footer only when another page follows. A successful clear empties the rows, resets
 * startIndex and hides both controls; either clear outcome shows a toast.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * A page of the points history ("list"; "more" when another page follows) is added after the
 * rows shown; the clear answer ("bool") empties it.
 */
class PointsListReceiver extends BroadcastReceiver {
    private final MyPointsListActivity activity;

    PointsListReceiver(MyPointsListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_GET_MY_POINTS_LIST.equals(action)) {
            // Cleared so the more footer can request the next page again.
            activity.isLoading = false;
            ArrayList<Gifts> list = (ArrayList<Gifts>) intent.getSerializableExtra("list");
            // A startIndex of 0 means a fresh first page, so old rows are dropped; at pageSize or
            // beyond, rows are appended.
            if (activity.startIndex == 0) {
                activity.gifts.clear();
            }
            if (list != null) {
                activity.gifts.addAll(list);
            }
            activity.adapter.notifyDataSetChanged();
            activity.clearButton.setVisibility(activity.gifts.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            activity.moreLayout.setVisibility(intent.getBooleanExtra("more", false)
                    ? View.VISIBLE : View.GONE);
        } else if (Events.NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT.equals(action)) {
            if (intent.getBooleanExtra("bool", false)) {
                activity.gifts.clear();
                // Reset so that the next history page received replaces the rows rather than
                // appending to them.
                activity.startIndex = 0;
                activity.adapter.notifyDataSetChanged();
                activity.clearButton.setVisibility(View.INVISIBLE);
                activity.moreLayout.setVisibility(View.GONE);
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_success));
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_fail));
            }
        }
    }
}
