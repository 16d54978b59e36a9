/*
 * On click, bumps a click counter stored in App.settings under class_home_gift_more and then opens
 * the activity's received-gifts page.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.App;

class GiftMoreClickListener implements View.OnClickListener {
    final NewFriendInfo activity;
    GiftMoreClickListener(NewFriendInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int moreClicked = App.settings.getInt("class_home_gift_more",
                0);
        moreClicked++;
        // commit writes synchronously, so the count is saved before the page opens.
        App.settings.edit().putInt("class_home_gift_more", moreClicked)
                .commit();
        activity.openReceivedGifts();
    }
}
