/*
 * Passes the third entry of the fragment's thirdTopUsers list, read at each click, to
 * MeachFragment.showRankingUser.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachRookieThirdTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRookieThirdTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        // A missing or null third entry is ignored.
        RankingUser danringUser = this.fragment.thirdTopUsers.size() > 2 ? this.fragment.thirdTopUsers.get(2) : null;
        // Size is checked before get, so a list of one or two entries yields null here instead of
        // an out-of-range read.
        if(danringUser != null) {
            MeachFragment.showRankingUser(this.fragment, danringUser);
        }
    }
}
