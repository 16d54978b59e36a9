package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

/**
 * A null or empty list is ignored. A list without a second entry is also ignored, and a null one is
 * skipped.
 */
class MeachRichSecondTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRichSecondTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        if(this.fragment.secondTopUsers != null && this.fragment.secondTopUsers.size() > 1) {
            RankingUser t = this.fragment.secondTopUsers.get(1);
            if(t != null) {
                MeachFragment.showRankingUser(this.fragment, t);
            }
        }
    }
}
