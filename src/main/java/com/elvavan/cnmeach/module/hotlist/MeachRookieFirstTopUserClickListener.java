/*
 * When tapped, shows the first entry of thirdTopUsers through showRankingUser; a null entry is
 * skipped.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachRookieFirstTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRookieFirstTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        RankingUser danringUser = this.fragment.thirdTopUsers.get(0);
        if(danringUser != null) {
            MeachFragment.showRankingUser(this.fragment, danringUser);
        }
    }
}
