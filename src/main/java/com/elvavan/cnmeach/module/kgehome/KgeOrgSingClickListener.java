/*
 * On tap, opens OrganizationActivity through the main screen's startMyActivity, with no extras
 * attached.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.module.organization.OrganizationActivity;

/**
 * "去公会唱歌": 热门 K 歌是公会广场里的语音, 打开我的公会去唱.
 */
class KgeOrgSingClickListener implements View.OnClickListener {
    final KgeMainActivity activity;

    KgeOrgSingClickListener(KgeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startMyActivity(new Intent(activity, OrganizationActivity.class));
    }
}
