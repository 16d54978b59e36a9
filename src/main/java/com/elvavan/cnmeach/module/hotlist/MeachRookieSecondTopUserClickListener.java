/*
 * Passes the second entry of the fragment's thirdTopUsers list, read at each click, to
 * MeachFragment.showRankingUser.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachRookieSecondTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRookieSecondTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        // A missing or null second entry is ignored.
        RankingUser danringUser = this.fragment.thirdTopUsers.size() > 1 ? this.fragment.thirdTopUsers.get(1) : null;
        // Size is checked before get, so a one-entry list yields null here instead of an
        // out-of-range read.
        if(danringUser != null) {
            MeachFragment.showRankingUser(this.fragment, danringUser);
        }
    }
}
