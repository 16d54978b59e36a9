/*
 * When tapped, shows the first entry of secondTopUsers through showRankingUser. A null or empty
 * list, or a null first entry, leads to nothing being shown.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.RankingUser;

class MeachRichFirstTopUserClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachRichFirstTopUserClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        if(this.fragment.secondTopUsers != null && !this.fragment.secondTopUsers.isEmpty()) {
            RankingUser t = this.fragment.secondTopUsers.get(0);
            if(t != null) {
                MeachFragment.showRankingUser(this.fragment, t);
            }
        }
    }
}
