package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachTopUserClickListener1 implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachTopUserClickListener1(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        // Expects firstTopUsers to hold at least two entries. A null second entry is ignored.
        RankingUser danringUser = (RankingUser)this.fragment.firstTopUsers.get(1);
        if(danringUser != null) {
            MeachFragment.showRankingUser(this.fragment, danringUser);
        }
    }
}
