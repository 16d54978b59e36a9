package com.elvavan.cnmeach.module.invite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A contact row was tapped: that contact is invited the screen's way (SMS, Weibo or WeChat). The
 * list's header rows are not counted in the position.
 */
class InviteUserItemClickListener implements AdapterView.OnItemClickListener {
    final InviteUserActivity activity;

    InviteUserItemClickListener(InviteUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        if (position >= 0) {
            activity.inviteUserAt(position);
        }
    }
}
