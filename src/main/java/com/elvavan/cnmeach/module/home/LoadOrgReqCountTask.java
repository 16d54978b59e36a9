/*
 * Reads the organization request count string from TalreraService in the background and shows or
 * hides the menu's organizationNumIcon from it.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.calnovan.TalreraService;

/**
 * 加载组织请求数
 *
 */
class LoadOrgReqCountTask extends AsyncTask<String, String, Integer> {
    LoadOrgReqCountTask(LeftMenuView a) {
        this.menu = a;
	}

    final LeftMenuView menu;

    @Override
    protected Integer doInBackground(String... params) {
        String reqcntStr = TalreraService.instance.mOrganizationInfor
                .getReqcnt();
        // An empty string counts as 0; any other value must parse as a decimal integer.
        if (!StringUtil.isEmpty(reqcntStr)) {
            return Integer.parseInt(reqcntStr);
        } else {
            return 0;
        }

    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);

        // Visible for a positive count or when isOrgJoinSuccess is set; e.g. "0" with the flag
        // unset gives GONE.
        if (result > 0) {
            menu.organizationNumIcon.setVisibility(View.VISIBLE);
        } else if (TalreraService.instance.isOrgJoinSuccess) {
            menu.organizationNumIcon.setVisibility(View.VISIBLE);
        } else {
            menu.organizationNumIcon.setVisibility(View.GONE);
        }
    }
}
