package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.module.setting.PrivacySettingActivity;

/**
 * The harass tip's "shield" was tapped: the tip closes and the privacy settings open.
 */
class ShieldTipClickListener implements View.OnClickListener {
    final ChatBarActivity activity;

    ShieldTipClickListener(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.servicesLayout.setVisibility(View.GONE);
        activity.setServiceVisible(false);
        activity.startActivity(new Intent(activity, PrivacySettingActivity.class));
    }
}
