/*
 * Handles several broadcast actions and writes their results into the screen's shared state:
 * packageList, subscribedPackageList, subscribedName, pendingJid and userList. An icon download
 * only redraws; every other action first hides the loading progress, then takes its branch. A
 * bought package or a subscribed user triggers requestPackageList, so the lists are reloaded
 * rather than patched here.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.R;

import net.dalrira.ConsumePackage;

import java.util.ArrayList;

/**
 * The answers the subscription screen waits for. The package list brings the packages on sale
 * ("subList") and the ones bought ("mySubList"); a bought package brings its "duration"; a
 * subscription of a user its nick ("people").
 */
class SubscribeNoticeReceiver extends BroadcastReceiver {
    final SettingSubscribeNoticeActivity activity;

    SubscribeNoticeReceiver(SettingSubscribeNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Returns before the progress is hidden, so a download finishing during a request leaves
        // the loading indicator up.
        if (Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS.equals(action)) {
            activity.refreshViews();
            return;
        }
        activity.dismissLoadingProgress();
        if (Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST.equals(action)) {
            ArrayList<ConsumePackage> onSale = (ArrayList<ConsumePackage>) intent.getSerializableExtra("subList");
            ArrayList<ConsumePackage> bought = (ArrayList<ConsumePackage>) intent.getSerializableExtra("mySubList");
            // Both lists are emptied before refilling, so a repeated answer replaces them instead
            // of appending duplicates; a missing extra leaves that list empty.
            activity.clearLists();
            if (onSale != null) {
                activity.packageList.addAll(onSale);
            }
            if (bought != null) {
                activity.subscribedPackageList.addAll(bought);
            }
            activity.refreshViews();
        } else if (Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_SUCCESS.equals(action)) {
            String duration = intent.getStringExtra("duration");
            activity.showBuySuccessDialog(duration == null ? "" : duration);
            activity.requestPackageList();
        } else if (Events.NOTIFY_UI_BUY_SUBSCRIPTION_PACKAGE_FAIL.equals(action)) {
            // 822: not enough gold.
            if (intent.getIntExtra("code", -1) == 822) {
                activity.showNoMoneyDialog();
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_network_error));
            }
        } else if (Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS.equals(action)) {
            String people = intent.getStringExtra("people");
            if (people != null) {
                activity.subscribedName = people;
            }
            // Reset here and in the failure branch alike, so either outcome leaves it empty.
            activity.pendingJid = "";
            activity.requestPackageList();
        } else if (Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL.equals(action)) {
            activity.pendingJid = "";
            ToastManager.getInstance().showToast(activity.getString(R.string.string_network_error));
        } else if (Events.NOTIFY_UI_GET_RECOMMENT_SUBSCRIBE_LIST.equals(action)) {
            ArrayList<User> users = (ArrayList<User>) intent.getSerializableExtra("userlist");
            // A missing list becomes a new empty list, so userList is never set to null here.
            activity.userList = users == null ? new ArrayList<User>() : users;
        }
    }
}
