package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;

/**
 * Reads the task notice state off the main thread (a finished task not yet rewarded, new
 * apprentice requests) and shows or hides the "me" tab's red dot with it.
 */
class NotifyTaskCallback implements ImageLoadCallback {
    final MainActivity activity;

    NotifyTaskCallback(MainActivity a) {
        this.activity = a;
    }

    @Override
    public Object onPreExecute() {
        return null;
    }

    @Override
    public Object doInBackground(Object param) {
        int apprentices = App.dbUtil == null ? 0 : App.dbUtil.loadNewCount("apprentice");
        return App.isTaskCompletedNotify || apprentices > 0;
    }

    @Override
    public Object onPostExecute(Object result) {
        if (activity.isFinishing() || activity.myTab == null) {
            return null;
        }
        if (Boolean.TRUE.equals(result)) {
            activity.myTab.showDotNotice();
        } else {
            activity.isShowMeNotice();
        }
        return null;
    }
}
