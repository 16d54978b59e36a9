/*
 * When tapped, opens the organization in the second slot of organizationTopRanks through
 * showOrganizationRank; a null entry there is ignored.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.view.View;

import net.dalrira.OrganizationWeiWangRank;

class MeachSecondOrgRankClickListener implements View.OnClickListener {
    final MeachFragment fragment;
    
    MeachSecondOrgRankClickListener(MeachFragment meachFragment) {
        this.fragment = meachFragment;
    }
    
    @Override
    public void onClick(View view) {
        OrganizationWeiWangRank organizationWeiWangRank = this.fragment.organizationTopRanks.get(1);
        if(organizationWeiWangRank != null) {
            MeachFragment.showOrganizationRank(this.fragment, organizationWeiWangRank);
        }
    }
}
