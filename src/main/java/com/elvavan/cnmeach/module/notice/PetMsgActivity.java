/*
 * Shows stored pet messages in a pull-to-refresh list, or an empty notice when there are none.
 * onCreate sets up the title bar, gives the adapter the shared messages list and a PetMsgHandler,
 * then calls refreshList. loadedCount tracks how many messages are held: refreshList sets it and
 * removeMessage lowers it. syncPetMessages starts a PetMsgLoadTask behind the loading flag.
 */
package com.elvavan.cnmeach.module.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

import net.dalrira.DateRecords;
import net.dalrira.Message;

public class PetMsgActivity extends TitleBarActivity {
	PullToRefreshListView refreshListView;
	private ListView listView;
	PetMsgAdapter adapter;
	/**
	 * While this is 0, refreshList reloads from the database; any other value makes it only
	 * redraw.
	 */
	int loadedCount = 0;
	private LinearLayout emptyNoticeLayout;
	/**
	 * The adapter holds this same list, so it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<Message> messages = new ArrayList<Message>();

	public static final int REQUEST_COUNT = 20;

	/**
	 * Set by syncPetMessages; while true, later calls start no new task.
	 */
	boolean loading = false;
	private Handler handler = new PetMsgHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "TitleBarActivity");
		setTitleBarActivityContentView(R.layout.activity_pet_msg);
		initTitleBar();
		initViews();
		initData();
	}

	private void initTitleBar() {
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		rightUseImageButton(false);
		hideRightButton(false);
		setRightBtnClickListener(this);
		setCenterTextViewMessage(R.string.pet_msg_title);
	}

	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_pet_msg);
		listView = refreshListView.getRefreshableView();

		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		emptyNoticeLayout = (LinearLayout) findViewById(R.id.ll_no_petmsg_notice);

		refreshListView.setOnRefreshListener(new PetMsgRefreshListener(this));
		adapter = new PetMsgAdapter(this, messages, App.layoutinflater, handler);

		listView.setAdapter(adapter);
	}

	private void initData() {
		refreshList();
	}

	/**
	 * Only when loadedCount is 0 is the database queried, starting at offset 0; otherwise the
	 * adapter is just redrawn. An empty result shows the empty notice and adds a record with jid
	 * "petmsg" and create type CREATE_BY_PET_MSG.
	 */
	final void refreshList() {
		if (loadedCount == 0) {
			messages.clear();
			messages.addAll(App.dbUtil.getPetMsgList(loadedCount));
			if (messages == null || messages.size() <= 0) {
				refreshListView.setVisibility(View.GONE);
				emptyNoticeLayout.setVisibility(View.VISIBLE);

				DateRecords message;
				message = new DateRecords();
				message.setJid("petmsg");
				message.setCreateType(DateRecords.CREATE_BY_PET_MSG);

				ChatManager.getInstance().addRecord(message);
			} else {
				loadedCount = messages.size();
				refreshListView.setVisibility(View.VISIBLE);
				emptyNoticeLayout.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				// Selecting position messages.size() scrolls to the end of the list; with 5
				// messages, position 5 is selected.
				listView.setSelection(messages.size());
			}

		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Being synchronized makes the check and the set of loading one step, so concurrent callers
	 * cannot both start a task.
	 */
	final synchronized void syncPetMessages() {
		if (!loading) {
			loading = true;
			new PetMsgLoadTask(this).execute(new String[] { "" });
		}
	}

	/**
	 * Copies the content and link into share parameters and opens the app's share popup; the title
	 * goes to the popup rather than into the parameters.
	 */
	final void sharePetMessage(String shareContent, String shareTitle, String weiXinToUrl) {

		WeiboShareUtil.getDefaultShareMenuItem(this);
		ShareContentParam shareContentParam = new ShareContentParam();
		shareContentParam.mShareType = 10;
		shareContentParam.shareContent = shareContent;
		shareContentParam.weiXinToUrl = weiXinToUrl;

		App.createSharePopupWindow_new(this, shareContentParam, shareTitle, "50402", false, false, false);

	}

	/**
	 * Null is ignored. Removing the last held message brings loadedCount back to 0, so the next
	 * refreshList reloads from the database.
	 */
	final void removeMessage(Message petMessage) {
		if (petMessage != null) {
			messages.remove(petMessage);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loadedCount--;
		}
	}

	/**
	 * After the activity finishes, the notification with this fixed id is cancelled and
	 * updatePetMessageByType is run on the database.
	 */
	@Override
	public void finish() {
		super.finish();
		App.cancelNotification(-2073947311);
		App.dbUtil.updatePetMessageByType();
	}

}
