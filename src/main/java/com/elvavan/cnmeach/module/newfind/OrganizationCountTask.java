/*
 * Reads the organization request count from the running TalreraService in the background, giving 0
 * when the service instance is absent or the count string is empty; onPostExecute only hands the
 * result to the superclass.
 */
package com.elvavan.cnmeach.module.newfind;

import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;

import net.calnovan.TalreraService;

class OrganizationCountTask extends AsyncTask<String, String, Integer>
{
	final NewFindFragment	fragment;

	OrganizationCountTask(NewFindFragment newFindFragment)
	{
		super();
		fragment = newFindFragment;
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		if(TalreraService.instance == null)
			return Integer.valueOf(0);
		String reqcnt = TalreraService.instance.mOrganizationInfor.getReqcnt();
		// Text that is not a number, such as "3a", makes parseInt throw NumberFormatException
		// instead of yielding 0.
		return StringUtil.isEmpty(reqcnt) ? Integer.valueOf(0) : Integer.valueOf(Integer.parseInt(reqcnt));
	}

	@Override
	protected void onPostExecute(Integer num)
	{
		super.onPostExecute(num);
	}
}
