/*
 * Opens, through WebViewManager, the vote URL of the User stored as the clicked view's tag; views
 * without a user or vote do nothing.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

import com.elvavan.cnmeach.common.util.WebViewManager;

class NewFriendInfoVoteClickListener implements View.OnClickListener {
    final NewFriendInfo info;

    NewFriendInfoVoteClickListener(NewFriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        User mUser = (User) v.getTag();
        if (mUser != null && mUser.getVote() != null) {
            WebViewManager.getInstance().gotoLeftMenuAdBannerWeb(info,
                    mUser.getVote().getUrl());
        }
    }

}
