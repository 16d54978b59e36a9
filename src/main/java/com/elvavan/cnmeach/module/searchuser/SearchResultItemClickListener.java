package com.elvavan.cnmeach.module.searchuser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * A tap on a found user opens that user's profile. The footer row (more button) lies past the
 * list and opens nothing.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final FindByAccountActivity activity;

    SearchResultItemClickListener(FindByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.users.size()) {
            return;
        }
        User user = activity.users.get(position);
        if (user == null) {
            return;
        }
        Intent intent = new Intent(activity, NewFriendInfo.class);
        intent.putExtra("user", user);
        activity.startMyActivity(intent);
    }
}
