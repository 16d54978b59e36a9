/*
 * Handles replies to the activity's broadcasts: the suggestion list, which it stores and pages,
 * and the success or failure of a sent praise. It writes the activity's paging fields directly,
 * calling computePageCount before getCurrentPageItems because the latter needs lastPageSize.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;

import java.util.ArrayList;

class PraiseReceiver extends BroadcastReceiver {
    final SendPraiseActivity activity;

    PraiseReceiver(SendPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Every reply ends the wait, so the progress shown by sendPraise is hidden whichever
        // action arrives.
        activity.dismissLoadingProgress();
        if (action.equals(Events.NOTIFY_UI_GET_OPTIONAL_PRAISE)) {
            activity.praiseList = (ArrayList) intent.getSerializableExtra("praise_list");
            // On a null or empty list the page counters keep their old values; with nothing loaded
            // yet the index reads 0/0 and no slot is filled.
            if (activity.praiseList != null && activity.praiseList.size() > 0) {
                activity.pageCount = activity.computePageCount(activity.praiseList.size());
                activity.currentPage = 1;
            }

            activity.showOptionalPraise(activity.getCurrentPageItems());
        } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_SUCCESS)) {
            ToastManager.getInstance().showSuccessToast(activity.getString(R.string.string_send_record_successfully));
            activity.finish();
        } else if (action.equals(Events.NOTIFY_UI_PRAISE_USER_FAIL)) {
            // A missing code reads as 0 and shows nothing; only 404 and 408 get a message, and
            // other codes pass silently.
            int code = intent.getIntExtra("code", 0);
            if (code != 0) {
                if (code == 404) {
                    Toast.makeText(activity, R.string.chat_main_evaluate_fail_noline_tips, Toast.LENGTH_SHORT).show();
                } else if (code == 408) {
                    Toast.makeText(activity, R.string.chat_main_evaluate_faill_evaluated_tips, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
