package com.elvavan.cnmeach.module.personalinfo;

import android.view.View;

/**
 * The organization row of a profile: opens the organization.
 */
class OrganizationClickListener implements View.OnClickListener {
    final FriendInfo info;

    OrganizationClickListener(FriendInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.openOrganization();
    }
}
