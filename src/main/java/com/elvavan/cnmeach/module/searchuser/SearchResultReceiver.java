package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * Takes the pages of the account search. A new search replaces the list, a "more" page is
 * appended; the window then moves on to the next 20 rows. A page shorter than the window means
 * there is no more.
 */
class SearchResultReceiver extends BroadcastReceiver {
    final FindByAccountActivity activity;

    SearchResultReceiver(FindByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_SEARCH_RESULT.equals(action)) {
            activity.dismissLoadingProgress();
            ArrayList<User> list = (ArrayList<User>) intent.getSerializableExtra("userlist");
            if (!activity.loadingMore) {
                activity.users.clear();
            }
            int window = activity.endIndex - activity.startIndex;
            if (list != null) {
                activity.users.addAll(list);
            }
            activity.loadingMore = false;
            activity.adapter.notifyDataSetChanged();
            if (activity.users.size() == 0) {
                Toast.makeText(activity, R.string.no_member_find, Toast.LENGTH_SHORT).show();
            }
            boolean more = list != null && list.size() >= window;
            activity.moreLayout.setVisibility(more ? View.VISIBLE : View.GONE);
            activity.noMoreText.setVisibility(!more && activity.users.size() > 0 ? View.VISIBLE : View.GONE);
            activity.startIndex = activity.users.size();
            activity.endIndex = activity.startIndex + 20;
        } else if (Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS.equals(action)) {
            activity.adapter.notifyDataSetChanged();
        } else if (Events.ACTION_PAGE_OPENED.equals(action)) {
            // Another page came up: the keyboard of this one is put away.
            if (App.imm != null && activity.inputField != null) {
                App.imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
            }
        }
    }
}
