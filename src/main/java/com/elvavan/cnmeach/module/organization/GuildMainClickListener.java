/*
 * Finishing the activity is the whole action, so the guide closes without saving state or sending
 * anything.
 */
package com.elvavan.cnmeach.module.organization;

import android.view.View;

/**
 * 点引导页任何地方就关掉引导。
 */
class GuildMainClickListener implements View.OnClickListener {
    final GuildCreateOrganizationActivity activity;

    GuildMainClickListener(GuildCreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
