package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.constants.IntentActions;

import java.util.ArrayList;

/**
 * The answers to the user-list and user-search requests; each carries its users (UserProfile) as
 * the "users" extra. A search answer is shown in the search results, a list answer on the
 * collected users' tab.
 */
class ShareReceiver extends BroadcastReceiver {
    final ChatbarShareSelectUserActivity activity;

    ShareReceiver(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dismissLoadingDialog();
        ArrayList users = (ArrayList) intent.getSerializableExtra("users");
        if (users == null) {
            users = new ArrayList();
        }
        if (IntentActions.ACTION_USER_SEARCH_RESULT.equals(intent.getAction())) {
            activity.searchResults.addAll(users);
            activity.showSearchState(2);
        } else if (IntentActions.ACTION_USER_LIST_RESULT.equals(intent.getAction())) {
            activity.friendList.clear();
            activity.friendList.addAll(users);
            activity.switchTab(2);
        }
    }
}
