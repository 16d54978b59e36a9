/*
 * Applies details and ceremony results to SwornZoneActivity. A valid group is stored and its
 * members are drawn; an invalid one closes the screen with a notice. When the ceremony completes,
 * the details page starts as the user's own page and this screen finishes, so going back does not
 * return here.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.Intimate;

/**
 * The details show the new group's members; once the sworn ceremony is complete the group's page
 * opens in place of this one.
 */
class SwornZoneReceiver extends BroadcastReceiver {
    final SwornZoneActivity activity;

    SwornZoneReceiver(SwornZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The spinner is cleared before the action is checked, so even actions that no branch
        // handles end the loading state.
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {
            Bundle bundle = intent.getBundleExtra("data");
            Intimate intimate = bundle == null ? null : (Intimate) bundle.getSerializable("intimate");
            if (intimate == null) {
                return;
            }
            // An absent or non-numeric error code parses to 0 and is treated as a valid group.
            if (NumberUtil.parseInt(intimate.getErrorCode(), 0) == 0) {
                activity.intimate = intimate;
                activity.fellows = intimate.getFellows();
                // bindViews runs on every details result, not only the first, before the members
                // are drawn from the stored fellows.
                activity.bindViews();
                activity.showSwornMembers();
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_cur_sworn_not_exist));
                activity.finish();
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_SWORN_COMPLETE)) {
            if (intent.getIntExtra("code", 0) == 0) {
                Intent details = new Intent(activity, SwornDetailsActivity.class);
                // If no details result has arrived yet, the details page is started with a null
                // swornId.
                details.putExtra("swornId", activity.intimate == null ? null : activity.intimate.getId());
                details.putExtra("isMyPage", true);
                activity.startMyActivity(details);
                activity.finish();
            } else {
                String msg = intent.getStringExtra("msg");
                if (!StringUtil.isEmpty(msg)) {
                    ToastManager.getInstance().showToast(msg);
                }
            }
        }
    }
}
