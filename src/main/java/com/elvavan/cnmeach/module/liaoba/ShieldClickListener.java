package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.module.setting.PrivacySettingActivity;

/**
 * A stranger tip's "shield" was tapped: the tip closes and the privacy settings open.
 */
class ShieldClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    ShieldClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
        activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
    }
}
