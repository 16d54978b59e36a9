/*
 * Updates the fragment on four service broadcasts and ignores any other action. A
 * recommended-organization list replaces the fragment's list. Join and invite answers close the
 * loading dialog and report the result. A gift success redraws the tweet list.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import java.util.ArrayList;
import net.dalrira.RecommendOrgInfo;

/** The plaza's answers from the service: recommended organizations, a join request, an organization invite. */
class PlazaReceiver extends BroadcastReceiver {
    final PlazaFragment fragment;

    PlazaReceiver(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_GET_RECOMMEND_ORG.equals(action)) {
            // An unchecked cast; the list in the intent fully replaces the old contents, and a
            // missing list leaves them empty.
            ArrayList<RecommendOrgInfo> list = (ArrayList<RecommendOrgInfo>) intent.getSerializableExtra("list");
            fragment.recommendOrgs.clear();
            if (list != null) {
                fragment.recommendOrgs.addAll(list);
            }
            // The adapter may not exist yet, but the data is still stored for when it does.
            if (fragment.orgListAdapter != null) {
                fragment.orgListAdapter.notifyDataSetChanged();
            }
        } else if (Events.NOTIFY_UI_ORGANIZATION_JION.equals(action)) {
            // 0: the request went out and waits for the chairman
            fragment.mActivity.dismissLoadingProgress();
            // The default of -1 makes a missing code count as failure; the service's description
            // is shown only when it is not empty.
            if (intent.getIntExtra("code", -1) == 0) {
                fragment.showAddOrgResult(false);
            } else if (!TextUtils.isEmpty(intent.getStringExtra("desc"))) {
                ToastManager.getInstance().showToast(intent.getStringExtra("desc"));
            }
        } else if (Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT.equals(action)) {
            fragment.mActivity.dismissLoadingProgress();
            // Here the default is 1, so a missing code also shows no toast, and a failure shows
            // nothing.
            if (intent.getIntExtra("code", 1) == 0) {
                ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.string_invite_add_organization));
            }
        } else if (Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS.equals(action)) {
            if (fragment.tweetAdapter != null) {
                fragment.tweetAdapter.notifyDataSetChanged();
            }
        }
    }
}
