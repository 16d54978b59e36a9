/*
 * Shows the visit notices stored in the local database as a pull-to-refresh list, with a
 * placeholder when there are none. onCreate builds the views and adapter, registers a receiver for
 * new leave-message broadcasts and loads the first page. The package-visible helpers
 * removeMessage, addMessage, markAllDisplayed and showConfirmDialog are open to the listener,
 * handler, receiver and dialog callback objects created here. messageList and visibleMessages get
 * the same additions and removals, and recordCount follows the rows loaded or added. On leaving,
 * the stored visit messages are updated by type, the visit unread flag is set and the receiver is
 * unregistered.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;

import java.util.ArrayList;

import net.dalrira.DateRecords;
import net.dalrira.Message;

public class VisitNoticeActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ListView listView;
	private LinearLayout noNoticeLayout;
	private ImageButton backButton;
	public static final int REQUEST_COUNT = 20;
	PullToRefreshListView pullListView;
	NewNoticeAdapter adapter = null;
	/**
	 * Only while this is 0 does loadMessages read the database. removeMessage lowers it by one and
	 * addMessage raises it by one.
	 */
	int recordCount = 0;
	ArrayList<Message> messageList = new ArrayList<Message>();
	/**
	 * This is the list the adapter displays, so changes here show after notifyDataSetChanged.
	 */
	ArrayList<Message> visibleMessages = new ArrayList<Message>();
	private ArrayList<ArrayList<Message>> groupedMessages = new ArrayList<ArrayList<Message>>();

	private int selectedPosition = -1;
	private Handler handler = new VisitNoticeHandler(this);
	private boolean isVisit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "VisitNoticeActivity");
		setContentRes(R.layout.plaza_at_msg_activity);
		showView(R.id.my_title_layout);
		// When the starting intent lacks the isVisit extra, it defaults to true.
		isVisit = getIntent().getBooleanExtra("isVisit", true);

		// initViews must come first, because loadMessages uses the adapter, the list view and the
		// placeholder layout it sets up.
		initViews();
		registerNoticeReceiver();
		bindListeners();
		initData();
		App.cancelNotification(-2073947324);
	}

	@Override
	public void finish() {
		super.finish();
		App.cancelNotification(-2073947324);
		App.dbUtil.updateMessageByType("visit");
		App.setDatingTaskUnreadMsg("visit", true);
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		App.cancelNotification(-2073947324);
		App.dbUtil.updateMessageByType("visit");
		App.setDatingTaskUnreadMsg("visit", true);
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adapter != null) {
			adapter = null;
		}
		// Clears the bitmap cache entries kept under the same tag this activity registered with.
		App.getApplication(this).getBitmapCache().clearCache(true, "VisitNoticeActivity");
	}

	private AdapterView.OnItemLongClickListener longClickListener = new MessageLongClickListener(this);

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 0 opens the delete-all confirmation (type 2) and item 1 the mark-all-read
		// confirmation (type 3). Both pass a new empty Message as the dialog's message argument.
		switch (item.getItemId()) {
		case 0:
			showConfirmDialog(2, R.string.setting_leave_delete_all_dialog_msg, new Message());
			break;
		case 1:
			showConfirmDialog(3, R.string.setting_system_is_read_all_dialog_msg, new Message());
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initData() {
		setAbsListViewOnScrollListener(listView);
		loadMessages("visit");
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.view_back);
		titleView = (TextView) findViewById(R.id.title);
		showText(titleView, getString(R.string.string_visit));
		initListView();
		// The adapter is bound to visibleMessages, not messageList.
		adapter = new NewNoticeAdapter(this, visibleMessages, App.layoutinflater, handler);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {

		backButton.setOnClickListener(this);
	}

	private void initListView() {
		pullListView = (PullToRefreshListView) findViewById(R.id.offline_listview);
		listView = pullListView.getRefreshableView();
		listView.setOnItemLongClickListener(longClickListener);
		listView.setDivider(null);
		listView.setCacheColorHint(Color.TRANSPARENT);
		TextView pingjiaTv = (TextView) findViewById(R.id.message_text);
		pingjiaTv.setText(getString(R.string.string_no_visit_info));

		// The background view gets its drawable and is then hidden.
		this.setBackgroundRes(findViewById(R.id.bg_view), R.drawable.gap_pingjia);
		this.goneView(R.id.bg_view);

		noNoticeLayout = (LinearLayout) findViewById(R.id.no_system_notice);
		// Pulling the list calls loadMoreMessages, which starts LoadVisitMessagesTask.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadMoreMessages();
			}
		});
	}

	/**
	 * Only the left button gets a callback. DeleteConfirmCallback carries the dialog, the type and
	 * the message for the action taken on confirm.
	 */
	final void showConfirmDialog(final int selectedType, int msgStrResId, final Message xmppMessage) {
		AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		dialogCreator.setTitle(getString(R.string.home_dialog_title));
		dialogCreator.setLeftKeyListener(new DeleteConfirmCallback(this, dialogCreator, selectedType, xmppMessage));
		dialogCreator.setMessage(getString(msgStrResId));
		dialogCreator.showDialog();
	}

	final void removeMessage(Message message) {
		if (message != null) {
			messageList.remove(message);
			visibleMessages.remove(message);
			// groupedMessages holds lists, so the message is wrapped in a one-element list for
			// remove to match by list equality.
			ArrayList<Message> tempList = new ArrayList<Message>();
			tempList.add(message);
			groupedMessages.remove(tempList);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			// Any non-null message lowers recordCount by one.
			recordCount--;
		}
	}

	final void markAllDisplayed() {
		if (visibleMessages.size() > 0) {
			for (final Message message : visibleMessages) {
				message.setDisplayed(true);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void loadMessages(String action) {

		// Only the first load queries the database, from offset 0; every call then goes on to
		// checkMessageCount.
		if (recordCount == 0) {
			ArrayList<Message> list = App.dbUtil.loadMessageRecord(action, recordCount);
			recordCount = list.size();
			if (recordCount < REQUEST_COUNT) {
			}
			if (list.size() > 0) {
				messageList.addAll(list);
				pullListView.setVisibility(View.VISIBLE);
				visibleMessages.addAll(list);
				adapter.notifyDataSetChanged();
				noNoticeLayout.setVisibility(View.GONE);
				// Selecting position size scrolls the list to its last row.
				listView.setSelection(visibleMessages.size());
			} else {
				// With no rows, the list is hidden and the placeholder shown instead.
				pullListView.setVisibility(View.GONE);
				noNoticeLayout.setVisibility(View.VISIBLE);
				// An empty result still saves a DateRecord with jid "visit" and createType
				// CREATE_BY_VISIT.
				DateRecords record = new DateRecords();
				record.setJid("visit");
				record.setCreateType(DateRecords.CREATE_BY_VISIT);
				ChatManager.getInstance().saveDateRecord(record);
			}
		}

		checkMessageCount();
	}

	final void checkMessageCount() {
		int num = App.dbUtil.loadNumMessageRecordByVisitActivity();
		if (messageList.size() >= num) {
		}
	}

	final synchronized void loadMoreMessages() {
		// Each call starts a new LoadVisitMessagesTask with one empty string argument.
		new LoadVisitMessagesTask(this).execute("");
	}

	@Override
	// call back click event for titlebar btns
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_back:
				finish();
				break;

		}
	}

	final void clearMessages() {
		if (messageList != null && visibleMessages != null && groupedMessages != null) {
			messageList.clear();
			visibleMessages.clear();
			groupedMessages.clear();
		}
	}

	final void addMessage(final Message message) {

		// An equal message already present is removed first, so adding it again moves it to the
		// end instead of duplicating it.
		if (messageList.contains(message)) {
			messageList.remove(message);
			visibleMessages.remove(message);
		}

		messageList.add(message);
		visibleMessages.add(message);

		if (adapter != null)
			adapter.notifyDataSetChanged();

		recordCount++;

		// Adding any message switches the screen from the placeholder to the list.
		pullListView.setVisibility(View.VISIBLE);
		noNoticeLayout.setVisibility(View.GONE);
	}

	private void registerNoticeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * The field initializer runs before onCreate, so the receiver exists when
	 * registerNoticeReceiver and the finish methods use it.
	 */
	private BroadcastReceiver receiver = new NewLeaveMessageReceiver(this);
}
