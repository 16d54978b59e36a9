/*
 * Reads the organization request count from TalreraService in the background, parsing it as
 * LoadOrgReqCountTask does, then has the activity re-run isShowNewFindNotice.
 */
package com.elvavan.cnmeach.module.home;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.calnovan.TalreraService;

class LoadReqCountTask extends AsyncTask<String, String, Integer> {
    LoadReqCountTask(MainActivity a) {
        this.activity = a;
	}

    final MainActivity activity;

    @Override
    protected Integer doInBackground(String... params) {
        String reqcntStr = TalreraService.instance.mOrganizationInfor
                .getReqcnt();
        if (!StringUtil.isEmpty(reqcntStr)) {
            return Integer.parseInt(reqcntStr);
        } else {
            return 0;
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // The parsed count is not passed along; isShowNewFindNotice works out the notice state
        // itself.
        activity.isShowNewFindNotice();

    }
}
