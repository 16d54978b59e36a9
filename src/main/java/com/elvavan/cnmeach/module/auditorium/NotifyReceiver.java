/*
 * Routes the temple's broadcast results onto GuanGongMiaoActivity. It writes the group's fields
 * there and chooses what to show or request next. Only a details result changes the stage shown. A
 * successful jinlanpu, name or style result reloads the details by intimateId, and a successful
 * rank result sets App.isRankComplete.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;

import net.dalrira.Intimate;

/**
 * The temple's results. The details give the group's stage (0-1 jinlanpu, 2-3 name and ranks, 4
 * tell the world); a jinlanpu, a name or a style loads the details again (a name sends the
 * ranks first); set ranks let the name be sent; a finished or dissolved group closes the screen.
 * A failure shows the server's message.
 */
class NotifyReceiver extends BroadcastReceiver {
    final GuanGongMiaoActivity activity;

    NotifyReceiver(GuanGongMiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        activity.dismissLoadingProgress();
        // A missing code reads as 0, so a result that carries no code counts as a success.
        int code = intent.getIntExtra("code", 0);
        if (action.equals(Events.NOTIFY_UI_SWORN_DETAILS_RESULT)) {
            Bundle bundle = intent.getBundleExtra("data");
            Intimate intimate = bundle == null ? null : (Intimate) bundle.getSerializable("intimate");
            if (intimate == null) {
                return;
            }
            // An absent or non-numeric error code parses to 0 and counts as no error; any other
            // value means the group is gone and the screen closes.
            if (NumberUtil.parseInt(intimate.getErrorCode(), 0) != 0) {
                ToastManager.getInstance().showToast(activity.getString(R.string.string_cur_sworn_not_exist));
                activity.finish();
                return;
            }
            activity.intimate = intimate;
            activity.swornId = intimate.getId();
            activity.savedSwornName = intimate.getName();
            activity.fellowList = intimate.getFellows();
            // When the server sends no fellow list, the count is kept at 0 rather than failing on
            // the null list.
            activity.fellowCount = activity.fellowList == null ? 0 : activity.fellowList.size();
            // initViews runs only for the first good details result; later reloads skip it and
            // only change the stage.
            if (!activity.loaded) {
                activity.initViews();
                activity.loaded = true;
            }
            activity.showStage(NumberUtil.parseInt(intimate.getStatus(), 0));
        } else if (action.equals(Events.NOTIFY_UI_GET_JINLANPU)
                || action.equals(Events.NOTIFY_UI_SET_OR_MODIFY_SWORN_NAME)
                || action.equals(Events.NOTIFY_UI_SWORN_STYLE_RESULT)) {
            if (code == 0) {
                // Message 0 is only queued, so whatever the handler does with it runs after this
                // method returns and after the details request below has been made.
                if (action.equals(Events.NOTIFY_UI_SET_OR_MODIFY_SWORN_NAME)) {
                    activity.handler.sendEmptyMessage(0);
                }
                activity.requestSwornDetails(activity.intimateId);
            } else {
                showMessage(intent);
            }
        } else if (action.equals(Events.NOTIFY_UI_SET_SWORN_RANK_RESULT)) {
            if (code == 0) {
                // Only the flag is set. Nothing is reloaded here, so the current stage stays until
                // the next details result.
                App.isRankComplete = true;
            } else {
                showMessage(intent);
            }
        } else if (action.equals(Events.NOTIFY_UI_SWORN_DESTROY)
                || action.equals(Events.NOTIFY_UI_GET_SWORN_COMPLETE)
                || action.equals(Events.NOTIFY_UI_SWORN_RANK_COMPLETE_NO_SWORN_AGAIN)) {
            // If the server sent a message it shows even on success, and the screen closes
            // whatever the code.
            showMessage(intent);
            activity.finish();
        }
    }

    private void showMessage(Intent intent) {
        String msg = intent.getStringExtra("msg");
        if (!StringUtil.isEmpty(msg)) {
            ToastManager.getInstance().showToast(msg);
        }
    }
}
