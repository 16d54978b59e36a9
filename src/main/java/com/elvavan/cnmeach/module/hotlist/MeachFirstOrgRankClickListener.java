/*
 * When tapped, opens the organization in the first slot of organizationTopRanks through
 * showOrganizationRank; a null entry there is ignored and nothing is shown.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.OrganizationWeiWangRank;

class MeachFirstOrgRankClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachFirstOrgRankClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        OrganizationWeiWangRank organizationWeiWangRank = this.fragment.organizationTopRanks.get(0);
        if(organizationWeiWangRank != null) {
            MeachFragment.showOrganizationRank(this.fragment, organizationWeiWangRank);
        }
    }
}
