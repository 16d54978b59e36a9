/*
 * Closes the fragment's filter popup if one exists, then starts RecentVisitOrgActivity through the
 * activity's startMyActivity.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.view.View;
import com.elvavan.cnmeach.module.organization.RecentVisitOrgActivity;

/** Filter popup, recent organizations: opens the recently visited list. */
class RecentOrgClickListener implements View.OnClickListener {
    final PlazaFragment fragment;

    RecentOrgClickListener(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The popup may not exist yet, so it is dismissed only when it is set.
        if (fragment.selectPopup != null) {
            fragment.selectPopup.dismiss();
        }
        fragment.mActivity.startMyActivity(new Intent(fragment.mActivity, RecentVisitOrgActivity.class));
    }
}
