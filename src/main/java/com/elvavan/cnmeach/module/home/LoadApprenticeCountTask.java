/*
 * Reads the new-item count stored under "apprentice" from App.dbUtil in the background and returns
 * it; onPostExecute passes the result only to the superclass.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

class LoadApprenticeCountTask extends AsyncTask<String, String, Integer> {
    LoadApprenticeCountTask(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    protected Integer doInBackground(String... params) {
        int baiCount = App.dbUtil.loadNewCount("apprentice");
        return baiCount;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
    }
}
