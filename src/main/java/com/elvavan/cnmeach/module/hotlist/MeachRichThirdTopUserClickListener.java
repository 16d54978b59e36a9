package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

/**
 * A null or empty list is ignored. A list without a third entry is also ignored, and a null one is
 * skipped.
 */
class MeachRichThirdTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRichThirdTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        if(this.fragment.secondTopUsers != null && this.fragment.secondTopUsers.size() > 2) {
            RankingUser t = this.fragment.secondTopUsers.get(2);
            if(t != null) {
                MeachFragment.showRankingUser(this.fragment, t);
            }
        }
    }
}
