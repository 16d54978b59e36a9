/*
 * Receives list broadcasts for the mall screen and writes them into PropsMallMainActivity. Each
 * broadcast dismisses the loading progress. The my-props and purchase-record broadcasts then
 * redraw their view and remove the pending timeout message, and a successful delete does the same.
 * A failed delete only shows a toast and leaves the records and the timeout as they were.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

class MallMainReceiver extends BroadcastReceiver {

    private final PropsMallMainActivity activity;

    MallMainReceiver(PropsMallMainActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_MY_PROPS_LIST)) {
            // myPropsList is cleared before the check, so an empty or missing list leaves it
            // empty, unlike purchaseRecords below.
            activity.myPropsList.clear();
            ArrayList list = (ArrayList) intent.getSerializableExtra("list");
            if (list != null && list.size() > 0) {
                activity.myPropsList.addAll(list);
            }
            // propSubscribeCount defaults to 0; MallPropHandler later copies it onto a prop when
            // opening that prop's detail page.
            activity.propSubscribeCount  = intent.getIntExtra("propSubscribecount",0);
            activity.fushMyPropsView();
            activity.timeoutHandler.removeMessages(activity.timeoutMessageId);

        } else if (action.equals(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST)) {
            // The records come in the "list" extra. If it is empty, the old purchaseRecords stay.
            ArrayList records = (ArrayList) intent.getSerializableExtra("list");
            if (records != null
                    && records.size() > 0) {
                activity.purchaseRecords.clear();
                activity.purchaseRecords.addAll(records);
            }
            activity.fushPurchaseDetailsView();
            activity.timeoutHandler.removeMessages(activity.timeoutMessageId);
        } else if (action.equals(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT)) {
            // The delete spinner hides whatever the result; only a true bool extra clears the
            // records.
            activity.deleteLoadingView.setVisibility(View.GONE);
            if (intent.getBooleanExtra("bool", false)) {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_success));
                activity.purchaseRecords.clear();
                activity.fushPurchaseDetailsView();
                activity.timeoutHandler.removeMessages(activity.timeoutMessageId);
            } else {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_clean_fail));
            }
        }

    }

}
