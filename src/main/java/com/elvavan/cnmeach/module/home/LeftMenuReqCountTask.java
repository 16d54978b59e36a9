/*
 * Background task that reads the pending request count of the current organization from the
 * TalreraService singleton and then sets the left menu's organization badge from it. The count is
 * parsed off the UI path in doInBackground. onPostExecute shows the badge when the count is
 * positive or when isOrgJoinSuccess is set, and otherwise hides it with GONE.
 */
package com.elvavan.cnmeach.module.home;

import android.view.View;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.calnovan.TalreraService;

class LeftMenuReqCountTask extends AsyncTask<String, String, Integer> {

	final LeftMenuView leftMenuView;

	LeftMenuReqCountTask(LeftMenuView LeftMenuView) {
		this.leftMenuView = LeftMenuView;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Until the server has told my organization, there is nothing pending.
		if (TalreraService.instance.mOrganizationInfor == null) {
			return 0;
		}
		String reqcnt = TalreraService.instance.mOrganizationInfor.getReqcnt();
		// An empty reqcnt, as StringUtil.isEmpty judges it, counts as 0; otherwise the text is
		// parsed as a decimal int, so "3" gives 3.
		return StringUtil.isEmpty(reqcnt) ? 0 : Integer.parseInt(reqcnt);
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result > 0) {
			leftMenuView.organizationNumIcon.setVisibility(View.VISIBLE);
		} else if (TalreraService.instance.isOrgJoinSuccess) {
			leftMenuView.organizationNumIcon.setVisibility(View.VISIBLE);
		} else {
			leftMenuView.organizationNumIcon.setVisibility(View.GONE);
		}

	}

}
