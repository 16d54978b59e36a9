package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

/**
 * Reads how many thrown balls are still unread and shows the find tab's red dot while any is;
 * with none, the tab's other notices decide.
 */
class UnreadBallMessageTask extends AsyncTask<String, Void, Integer> {
    final MainActivity activity;

    UnreadBallMessageTask(MainActivity a) {
        this.activity = a;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            return Integer.parseInt(App.settings.getString(MyConstants.THROW_BALL_NEW_UNREAD_NUM, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (activity.isFinishing() || activity.meachTab == null) {
            return;
        }
        if (count > 0) {
            activity.meachTab.showDotNotice();
        } else {
            activity.isShowNewFindNotice();
        }
    }
}
