package com.elvavan.cnmeach.module.xazu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MasterAndApprenticeInformation;

/**
 * A row of the graduate page was tapped. Among my apprentices it opens that apprentice's details;
 * on the ranking pages it opens the user's profile. The "more" footer is not a row.
 */
class GraduateItemClickListener implements AdapterView.OnItemClickListener {
    final MyApprenticesActivity activity;

    GraduateItemClickListener(MyApprenticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        if (position < 0 || position >= activity.graduateApprentices.size()) {
            return;
        }
        MasterAndApprenticeInformation info = activity.graduateApprentices.get(position);
        Intent intent;
        if (activity.viewMyApprentices) {
            intent = new Intent(activity, MasterAndApprenticeDetailsActivity.class);
            intent.putExtra("view_type", MasterAndApprenticeDetailsActivity.VIEW_TYPE_APPRENTICE);
            intent.putExtra("apprentice", info);
        } else {
            User user = new User();
            user.setJid(info.getJid());
            intent = new Intent(activity, NewFriendInfo.class);
            intent.putExtra("user", user);
        }
        activity.startMyActivity(intent);
    }
}
