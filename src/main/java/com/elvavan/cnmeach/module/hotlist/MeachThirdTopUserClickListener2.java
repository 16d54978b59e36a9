package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachThirdTopUserClickListener2 implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachThirdTopUserClickListener2(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        // Expects thirdTopUsers to hold at least three entries. A null third entry is ignored.
        RankingUser danringUser = (RankingUser)this.fragment.thirdTopUsers.get(2);
        if(danringUser != null) {
            MeachFragment.showRankingUser(this.fragment, danringUser);
        }
    }
}
