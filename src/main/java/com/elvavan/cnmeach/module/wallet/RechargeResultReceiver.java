/*
 * Updates the recharge page from broadcasts. Every received action first dismisses the host
 * activity's loading progress. The package list answer then stores its packages and shows both
 * balances. The profile answer shows the balances from App.myVcard. A confirmed recharge requests
 * the recharge data again, and a refused one shows an error toast. Balances are written into
 * TextViews found under rootView4.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;

/**
 * The recharge page's answers: the packages and balances ("list", "gold", "yuanbao"), my own
 * balances, a recharge the server confirmed (balances are asked for again) or refused.
 */
class RechargeResultReceiver extends BroadcastReceiver {
    private final RechargeFragment fragment;

    RechargeResultReceiver(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This runs for any action received, including ones not handled below, as long as the
        // fragment still has its activity.
        if (fragment.mActivity != null) {
            fragment.mActivity.dismissLoadingProgress();
        }
        if (Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST.equals(action)) {
            ArrayList<ConsumePackage> list = (ArrayList<ConsumePackage>) intent.getSerializableExtra("list");
            // A null list keeps the earlier consumePackages, and the balances are still shown.
            if (list != null) {
                fragment.consumePackages = list;
            }
            showBalance(R.id.my_jinbi, intent.getStringExtra("gold"));
            showBalance(R.id.my_yinbi, intent.getStringExtra("yuanbao"));
        } else if (Events.NOTIFY_UI_GET_MY_INFOMATION.equals(action)) {
            if (App.myVcard != null) {
                showBalance(R.id.my_jinbi, App.myVcard.getMyGold());
                showBalance(R.id.my_yinbi, App.myVcard.getMyYuanbao());
            }
        } else if (Events.NOTIFY_UI_RECHARGE_SUCCESS.equals(action)) {
            fragment.requestRechargeData();
        } else if (Events.NOTIFY_UI_RECHARGE_FAIL.equals(action)) {
            ToastManager.getInstance().showErrorToast(fragment.getString(R.string.string_recharge_failed));
        }
    }

    /**
     * Writes the value into the TextView with the given id under rootView4. It does nothing if the
     * root view is missing, the value is null or empty, or no view has that id, so an empty
     * balance never blanks a shown one.
     */
    private void showBalance(int id, String value) {
        if (fragment.rootView4 == null || TextUtils.isEmpty(value)) {
            return;
        }
        TextView text = (TextView) fragment.rootView4.findViewById(id);
        if (text != null) {
            text.setText(value);
        }
    }
}
