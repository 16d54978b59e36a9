/*
 * Reacts to the result broadcasts the activity registers for and updates the shared userList, the
 * adapter and the visible view. Personal and organization page results append rows and update the
 * load-more state, and removal results take out the user whose jid the broadcast carries.
 * Organization results also carry a code: 0 means success, any other code on a page result shows
 * the empty-state texts, and codes 101, 102, 103 and 999 on removal each show their own failure
 * toast.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

class UserBlackListReceiver extends BroadcastReceiver {

	final UserBlackListActivity activity;

	UserBlackListReceiver(UserBlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Dismissed for every action, including icon-download broadcasts.
		activity.dismissLoadingProgress();
		String action = intent.getAction();
		if (action.equals(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT)) {
			activity.listView.onLoadCompleted();
			ArrayList<User> list = (ArrayList<User>) intent
					.getSerializableExtra("list");
			// A missing hasMore extra counts as no more pages.
			boolean more = intent.getBooleanExtra("hasMore", false);
			activity.listView.updateLoadMoreState(more);
			// Each page is appended to the rows already held. An empty or missing page switches to
			// the empty-state view only when no rows are held.
			if (list != null && list.size() > 0) {
				activity.isDataReceive = true;
				activity.userList.addAll(list);
				activity.showlistview(true);
			} else if (activity.userList.isEmpty()) {
				activity.showlistview(false);
			}

			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		} else if (action
				.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {
			// A null or empty jid leaves the list and view unchanged and shows no toast.
			String jid = intent.getStringExtra("jid");
			if (null != jid && jid.length() > 0) {
				ToastManager
						.getInstance()
						.showToast(activity
								.getString(R.string.string_del_black_list_success_text));
				// Removes by the jid in the result, using a jid-only User as the lookup key.
				User user = new User();
				user.setJid(jid);
				activity.userList.remove(user);
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				// The view follows whether any rows remain; for example, removing the only row
				// switches to the empty-state view.
				if (null != activity.userList && activity.userList.size() > 0) {
					activity.showlistview(true);
				} else {
					activity.showlistview(false);
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS)) {
			String filePath = intent.getStringExtra("path");
			String viewid = intent.getStringExtra("viewid");
			String type = intent.getStringExtra("type");
			// Only the type extra is compared, and the matching branch has no statements, so these
			// broadcasts change nothing beyond the dismissed progress.
			if (type.equals(UserBlackListActivity.IMAGE_TYPE)) {
			}
		} else if (action
				.equals(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT)) {
			activity.listView.onLoadCompleted();
			activity.dismissLoadingProgress();
			// A missing code defaults to 0 and is treated as success; this result carries its list
			// as "blackList" and its flag as "more", unlike the personal result.
			int code = intent.getIntExtra("code", 0);
			ArrayList<User> list = (ArrayList<User>) intent
					.getSerializableExtra("blackList");
			boolean more = intent.getBooleanExtra("more", false);
			activity.listView.updateLoadMoreState(more);
			if (code == 0) {
				if (null != list && list.size() > 0) {
					activity.isDataReceive = true;
					activity.userList.addAll(list);
					activity.showlistview(true);
				} else if (activity.userList.isEmpty()) {
					// The organization empty-state texts are set here; the personal branch shows
					// the same layout without changing its texts.
					activity.showlistview(false);
					activity.showText(activity.noBlackListUpText, activity
							.getString(R.string.string_organizaiton_blacklist_is_null));
					activity.noBlackListUpText.setTextSize(18);
					activity.showText(
							activity.noBlackListButtonText,
							activity.getString(R.string.string_organizaiton_blacklist_is_explain));

				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
			} else {

				// Any nonzero code shows the organization empty state, even if rows are already
				// held.
				activity.showlistview(false);
				activity.showView(activity.noBlackListUpText);
				activity.showText(activity.noBlackListUpText,
						activity.getString(R.string.string_organizaiton_blacklist_is_null));
				activity.noBlackListUpText.setTextSize(18);
				activity.showText(activity.noBlackListButtonText,
						activity.getString(R.string.string_organizaiton_blacklist_is_explain));

			}
		} else if (action
				.equals(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT)) {
			int code = intent.getIntExtra("code", 0);
			switch (code) {
			case 0:
				String jid = intent.getStringExtra("jid");
				if (null != jid && !TextUtils.isEmpty(jid)) {
					User user = new User();
					user.setJid(jid);
					// The adapter is notified only when a matching row was actually removed.
					if (activity.userList.contains(user)) {
						activity.userList.remove(user);
						activity.adapter.notifyDataSetChanged();
					}
					// If rows remain, the view is left as it is; an empty list switches to the
					// organization empty state.
					if (null != activity.userList
							&& activity.userList.size() > 0) {
					} else {
						activity.showlistview(false);
						activity.showText(
								activity.noBlackListUpText,
								activity.getString(R.string.string_organizaiton_blacklist_is_null));
						activity.noBlackListUpText.setTextSize(18);
						activity.showText(
								activity.noBlackListButtonText,
								activity.getString(R.string.string_organizaiton_blacklist_is_explain));

					}
				}
				break;
			// Codes 101, 102, 103 and 999 each show a different failure toast; other nonzero codes
			// are ignored.
			case 101:
				ToastManager
						.getInstance()
						.showToast(context
								.getString(R.string.string_remove_organization_black_list_fail_toast_one));
				break;
			case 102:
				ToastManager
						.getInstance()
						.showToast(context
								.getString(R.string.string_remove_organization_black_list_fail_toast_two));
				break;
			case 103:
				ToastManager
						.getInstance()
						.showToast(context
								.getString(R.string.string_remove_organization_black_list_fail_toast_three));
				break;
			case 999:
				ToastManager
						.getInstance()
						.showToast(context
								.getString(R.string.string_remove_organization_black_list_fail_toast_four));
				break;

			default:
				break;
			}
		}
	}

}
