package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * The voice post's broadcasts. The uploaded recording's file id ("fileId", or "fileUrl" with
 * "result" 0) becomes the post's voice and the post goes out; the publish answer ends the wait
 * and closes the screen; any other answer only takes the progress away.
 */
class PlazaEventReceiver extends BroadcastReceiver {
    final NewPlazaAudioRecordActivity activity;

    PlazaEventReceiver(NewPlazaAudioRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT.equals(action)) {
            activity.dismissLoadingProgress();
            String fileId = intent.getStringExtra("fileId");
            if (StringUtil.isEmpty(fileId) && intent.getIntExtra("result", -1) == 0) {
                fileId = intent.getStringExtra("fileUrl");
            }
            if (StringUtil.isEmpty(intent.getStringExtra("error")) && !StringUtil.isEmpty(fileId)) {
                activity.voicePath = fileId;
                activity.publish();
            }
        } else if (Events.ACTION_PLAZA_PUBLISH.equals(action)) {
            activity.dismissLoadingProgress();
            if (activity.processTask != null) {
                activity.processTask.finish();
            }
            activity.finish();
        } else if (Events.ACTION_TAKEOFF_GOLD_FAIL.equals(action)) {
            activity.dismissLoadingProgress();
            if (activity.processTask != null) {
                activity.processTask.finish();
            }
        } else {
            activity.dismissLoadingProgress();
        }
    }
}
