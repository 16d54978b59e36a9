/*
 * Turns a tap on a recommendation row into the profile screen of that user. The user is built from
 * the row's username in the activity's shared recommendItems list.
 */
package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

/** A recommended user was tapped: that user's profile opens (the jid is the username + "@mk"). */
class RecommendItemListener implements MaAndApRecommendRvAdapter.ItemClickListener {
    final MasterAndApprenticeActivity activity;

    RecommendItemListener(MasterAndApprenticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position outside recommendItems is ignored rather than throwing.
        if (position < 0 || position >= activity.recommendItems.size()) {
            return;
        }
        User user = new User();
        // Only the jid is set on the new User. For example, username "abc" gives jid "abc@mk".
        user.setJid(activity.recommendItems.get(position).username + "@mk");
        Intent intent = new Intent(activity, NewFriendInfo.class);
        intent.putExtra("user", user);
        activity.startMyActivity(intent);
    }
}
