/*
 * Closes the adventure page when the plaza publish broadcast arrives, and sets RESULT_OK so the
 * page that started it for a result learns that it succeeded.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;

/**
 * 冒险结果在广场发布成功后关掉冒险页，并告诉上一页成功了。
 */
class PublishReceiver extends BroadcastReceiver {
    final OrgMaoXianActivity activity;

    PublishReceiver(OrgMaoXianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Events.ACTION_PLAZA_PUBLISH.equals(intent.getAction())) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
