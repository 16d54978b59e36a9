/*
 * Applies the sworn details page's broadcast results to SwornDetailsActivity. It stores the
 * group's fields there before initViews and refreshView redraw the page. Other successes either
 * close the page or start the temple screen with the group's id. Failures show the server's
 * message, and a failed gift picks one of two dialogs by its code.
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
 * The sworn page's results. The details fill the page (an own page shows the edit button, another
 * the congratulate button); leaving closes it; a jinlanpu opens the temple to edit the group; a
 * gift that failed for want of silver (601) or yuanbao asks to recharge.
 */
class SwornEventReceiver extends BroadcastReceiver {
    final SwornDetailsActivity activity;

    SwornEventReceiver(SwornDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The spinner is cleared for every non-null action, including actions that no branch below
        // handles.
        activity.dismissLoadingProgress();
        int code = intent.getIntExtra("code", 0);
        if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {
            Bundle bundle = intent.getBundleExtra("data");
            Intimate intimate = bundle == null ? null : (Intimate) bundle.getSerializable("intimate");
            if (intimate == null) {
                return;
            }
            // A missing or non-numeric error code becomes 0 and counts as a valid group.
            int errorCode = NumberUtil.parseInt(intimate.getErrorCode(), 0);
            if (errorCode == 0) {
                activity.intimate = intimate;
                activity.intimateId = intimate.getId();
                activity.swornName = intimate.getName();
                activity.ownerJid = intimate.getLaunch();
                activity.fellows = intimate.getFellows();
                activity.initViews();
                // refreshView gets the isMyPage value the activity already holds; a details result
                // never changes it.
                activity.refreshView(activity.isMyPage);
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_cur_sworn_not_exist));
                activity.finish();
            }
        } else if (action.equals(Events.NOTIFY_UI_SWORN_BROKEN)) {
            if (code == 0) {
                activity.finish();
            } else {
                showMessage(intent);
            }
        } else if (action.equals(Events.NOTIFY_UI_GET_JINLANPU)) {
            if (code == 0) {
                Intent temple = new Intent(activity, GuanGongMiaoActivity.class);
                // The temple is opened with the id stored from the last details result. Before any
                // result arrives, it is whatever intimateId already held.
                temple.putExtra("intimateId", activity.intimateId);
                activity.startMyActivity(temple);
            } else {
                showMessage(intent);
            }
        } else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
            // Every code other than 601, 0 included, goes to the general failed-gift dialog along
            // with that code.
            if (code == 601) {
                activity.showNoMoneyDialog();
            } else {
                activity.showGiftFailDialog(code);
            }
        }
    }

    private void showMessage(Intent intent) {
        String msg = intent.getStringExtra("msg");
        if (!StringUtil.isEmpty(msg)) {
            ToastManager.getInstance().showToast(msg);
        }
    }
}
