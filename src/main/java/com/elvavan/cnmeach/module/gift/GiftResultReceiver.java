package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * The picker's own part of the gift answers: loading is hidden and the balances shown; what a
 * send did is told by the gift page shown (GiftPageReceiver).
 */
class GiftResultReceiver extends BroadcastReceiver {
    private final GiftCategoryActivity activity;

    GiftResultReceiver(GiftCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
            // Empty or non-numeric values keep the balances shown before.
            activity.goldBalance = parse(intent.getStringExtra("gold"), activity.goldBalance);
            activity.yinbiBalance = parse(intent.getStringExtra("yuanbao"), activity.yinbiBalance);
            activity.refreshBalanceText();
        }
    }

    private static long parse(String value, long fallback) {
        if (TextUtils.isEmpty(value) || !value.matches("\\d+")) {
            return fallback;
        }
        return Long.parseLong(value);
    }
}
