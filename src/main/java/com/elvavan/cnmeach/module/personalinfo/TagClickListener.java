/*
 * Click handler that reads a String tag from the tapped view and passes it, with the index fixed
 * at construction, to the activity's clickToSearch.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final int index;
    final NewFriendInfo activity;
    TagClickListener(NewFriendInfo activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        activity.clickToSearch(tag, index);
    }
}
