/*
 * Receives the asynchronous activities response and hands the list to UpdateActivitysRunnable on
 * the UI thread, then signals the handler with message 0. On error only the message is sent, and
 * the shown list stays as it was.
 */
package com.elvavan.cnmeach.module.activecenter;

import android.os.Bundle;

import java.util.ArrayList;

import net.dalrira.Activitys;
import net.dalrira.GetActivitysResult;
import net.dalrira.HttpResultWrap;
import net.calnovan.HttpDataAsynHelper;

class ActivitysResultCallback implements HttpDataAsynHelper.HttpDataCallback {
	final ActiveCenterActivity activity;

	ActivitysResultCallback(ActiveCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(HttpResultWrap result) {
		// The result is cast to GetActivitysResult; any other result type would throw here.
		GetActivitysResult activitys = (GetActivitysResult) result;
		ArrayList<Activitys> list = activitys.getActivitysList();
		activity.runOnUiThread(new UpdateActivitysRunnable(this, list));
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onError(Exception e) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onBundle(Bundle bundle) {
	}

}
