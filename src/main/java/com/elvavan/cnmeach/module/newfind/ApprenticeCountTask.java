/*
 * Counts new "apprentice" entries from the database in the background, then on the UI thread shows
 * or hides the fragment's shimenNewNum badge. doInBackground passes its arguments to
 * loadApprenticeCount, and onPostExecute hands the result to updateNotice.
 */
package com.elvavan.cnmeach.module.newfind;

import android.os.AsyncTask;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.module.home.MainActivity;

class ApprenticeCountTask extends AsyncTask {


    final NewFindFragment fragment;

    ApprenticeCountTask(NewFindFragment newFindFragment) {

        super();
        fragment = newFindFragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return loadApprenticeCount((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {

        updateNotice((Integer) obj);
    }

    protected Integer loadApprenticeCount(String... params) {

        return App.dbUtil.loadNewCount("apprentice");
    }

    protected void updateNotice(Integer num) {

        super.onPostExecute(num);
        // The badge view may not exist yet, so nothing is shown or hidden until the fragment has
        // it.
        if (fragment.shimenNewNum != null) {
            // The choice reads the stored APPRENTICEBEG_NEW_COUNT_NUM preference, where a missing
            // key counts as 0, rather than num: 0 hides the badge, and any positive value shows it
            // and asks MainActivity, through its static instance, to refresh its notice.
            if (PreferenceUtils.getIntVal(MyConstants.APPRENTICEBEG_NEW_COUNT_NUM, 0) > 0) {
                GiftItemView.show(fragment.shimenNewNum);
                MainActivity.mainActivity.isShowNewFindNotice();
            } else {
                GiftItemView.hide(fragment.shimenNewNum);
            }
        }
    }
}
