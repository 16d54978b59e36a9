/*
 * Broadcast receiver for UpGreadeProtectActivity with two results. The price list replaces
 * activity.protectInfos and redraws the rows through showProtectItems. The upgrade purchase result
 * either finishes the screen or reports the failure. Every broadcast with an action closes the
 * loading progress first.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.ProtectInfo;

import java.util.ArrayList;

/**
 * The price list ("list") fills the upgrade rows. An upgrade result with code 0 closes the
 * screen; another code shows the server's message ("msg").
 */
class UpgradeReceiver extends BroadcastReceiver {
    final UpGreadeProtectActivity activity;

    UpgradeReceiver(UpGreadeProtectActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT)) {
            // The old rows are cleared even when the list extra is missing, so the screen then
            // shows no rows rather than the previous prices.
            ArrayList<ProtectInfo> list = (ArrayList<ProtectInfo>) intent.getSerializableExtra("list");
            activity.protectInfos.clear();
            if (list != null) {
                activity.protectInfos.addAll(list);
            }
            activity.showProtectItems();
        } else if (action.equals(Events.NOTIFY_UI_UPGRADE_PROTECT_LEVEL_RESULT)) {
            // A missing code counts as success: string_enable_success is toasted and the screen
            // finishes.
            if (intent.getIntExtra("code", 0) == 0) {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_enable_success));
                activity.finish();
            } else {
                String msg = intent.getStringExtra("msg");
                // With a null or empty message a failure shows no toast, and the screen stays open
                // either way.
                if (!StringUtil.isEmpty(msg)) {
                    ToastManager.getInstance().showToast(msg);
                }
            }
        }
    }
}
