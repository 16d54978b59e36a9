/*
 * Screen listing the user's intimate friends, with a sworn-status button, an info button and a
 * marriage entry. It talks to the rest of the app by broadcast Intents: requests go out through
 * sendBroadcast, and eventReceiver is registered for the result actions in onCreate and
 * unregistered in finish. onCreate builds the views and an adapter over the shared fellows list,
 * then asks for the sworn condition. onResume re-requests sworn details once currentIntimate is
 * known. Fields and methods such as swornState, currentIntimate, requestFriendsList and
 * updateSwornStatusText are package-visible for other classes in the package, such as the receiver
 * and listeners built with this activity.
 */
package com.elvavan.cnmeach.module.friendliness;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.module.auditorium.GuanGongMiaoActivity;
import com.elvavan.cnmeach.module.auditorium.SwornZoneActivity;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.MarryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class MyIntimateFriendsActivity extends TitleBarActivity implements
		View.OnClickListener {

	private final String tag = "MyIntimateFriendsActivity";

	private TextView titleView;
	TextView swornStatusView;
	private ImageButton backButton, editButton;
	ListView listView;
	MyIntimateFriendAdapter adapter;
	/**
	 * The same list object the adapter renders, so adding fellows here and refreshing the adapter
	 * shows the new rows.
	 */
	ArrayList<Fellow> fellows = new ArrayList<Fellow>();
	/**
	 * The user's own jid, compared with an Intimate's launcher in checkLaunchState.
	 */
	String myJid = "";
	boolean isSelfLaunch = false;

	View footerView;
	Button moreButton;
	LinearLayout noRecordLayout;
	Intimate currentIntimate;

	/**
	 * Sworn state that drives both the button text and the click action; -1 is the default
	 * starting state.
	 */
	int swornState = -1;
	boolean isLoading = false;
	/**
	 * Makes requestFriendsList send the first-page request only once; nothing in this class resets
	 * it.
	 */
	boolean isListRequested = false;
	int timeoutMillis = 2000;
	private TextView marryStatusView;
	private ImageView messageHintView;

	/**
	 * Built with this activity so it can update the screen's state when the registered events
	 * arrive.
	 */
	private BroadcastReceiver eventReceiver = new MyIntimateFriendsReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);

		setTitleBarActivityContentView(R.layout.my_intimate_friend_list_info);

		this.initViews();
		this.initTitleBar();
		this.setClickListeners();
		App.isNetAviable();
		registerEventReceiver();

		requestSwornCondition();
		// The marriage entry is hidden at start, even though initViews may already have set its
		// text.
		goneView(R.id.marry_status);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Sworn details are refreshed only after an intimate is known, since requestSwornDetails
		// reads its id.
		if (currentIntimate != null) {
			this.requestSwornDetails(currentIntimate);
		}
	}

	/**
	 * The receiver is removed when the activity finishes; the try block absorbs the exception
	 * Android throws for a receiver that is no longer registered.
	 */
	@Override
	public void finish() {
		unregisterEventReceiver();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the adapter also empties fellows, because both hold the same list.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}

	private void initTitleBar() {
		hideTitleBar();
		showText(titleView, getString(R.string.string_my_intimate_friend));
		showView(editButton);

		editButton.setImageResource(R.drawable.info_white_title);

		listView.setOnItemClickListener(new MyIntimateFriendItemClickListener(
				this));
	}

	/**
	 * States 1 and any unlisted values leave the current button text unchanged.
	 */
	final void updateSwornStatusText() {
		switch (swornState) {
		case -1:// 我要结拜
			showText(swornStatusView, getString(R.string.string_I_want_go_to_sworn));
			break;
		case 0:// 等待回复
			showText(swornStatusView, getString(R.string.string_wait_sworn_response));
			break;
		case 2:// 进入关公庙
			showText(swornStatusView, getString(R.string.string_goto_guangong_temple_sworn));
			break;
		case 3:
			showText(swornStatusView, getString(R.string.string_add_sworn_person));
			break;
		case 4:
			showText(swornStatusView, getString(R.string.string_invite_wait_sworn));
			break;
		default:
			break;
		}
	}

	private void registerEventReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
		intentFilter
				.addAction(Events.NOTIFY_UI_GET_SWORN_CANCEL_REQUEST_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_SWORN_STATE);
		intentFilter.addAction(Events.NOTIFY_UI_GET_SWORN_COMPLETE);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_CONDITION_RESULT);
		registerReceiver(eventReceiver, intentFilter);
	}

	private void unregisterEventReceiver() {
		try {
			unregisterReceiver(eventReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * isSelfLaunch ends up true only when the intimate's launcher equals myJid; a null intimate or
	 * launcher gives false.
	 */
	void checkLaunchState(Intimate intimate) {
		isSelfLaunch = false;
		if (intimate != null && intimate.getLaunch() != null
				&& intimate.getLaunch().equals(myJid)) {
			isSelfLaunch = true;
		}
	}

	private void setMoreButtonListener() {
		this.moreButton.setOnClickListener(new MyIntimateFriendsClickListener(
				this));
	}

	/**
	 * Requests the next page of 20 by inclusive index range: with 20 fellows loaded, start is 20
	 * and end is 39. The first page sends a count extra instead of an end.
	 */
	final void loadMoreFriends() {
		if (App.isNetAviable()) {
			int itemCount = fellows.size();
			int urlEnd = itemCount + 20 - 1;

			Intent intent = new Intent(
					Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
			intent.putExtra("start", itemCount);
			intent.putExtra("end", urlEnd);
			showLoadingProgress();
			sendBroadcast(intent);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.view_back);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		listView = (ListView) findViewById(R.id.listview);
		messageHintView = (ImageView) findViewById(R.id.iv_message_hint);
		initFooter();
		// Normal mode: no checkmarks and no failure layout.
		adapter = new MyIntimateFriendAdapter(this, fellows, false,false);

		adapter.setRecyleTag(tag);

		listView.setAdapter(adapter);

		swornStatusView = (TextView) findViewById(R.id.sworn_status);
		noRecordLayout = (LinearLayout) findViewById(R.id.no_intimate_record);

		marryStatusView = (TextView) findViewById(R.id.marry_status);
		// A marriage status of 5 labels the entry as the user's own marriage, matching the click
		// case that opens the marriage home.
		if (App.myVcard.getRelation().getMarStatus() == 5) {
			showText(marryStatusView, getString(R.string.string_title_my_marry));
		}

		myJid = App.myVcard.getJid();

	}

	private void initFooter() {
		footerView = View.inflate(this, R.layout.settings_button_morebg_layout,
				null);
		moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
		listView.addFooterView(footerView);
		setMoreButtonListener();
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		swornStatusView.setOnClickListener(this);
		marryStatusView.setOnClickListener(this);
	}

	/**
	 * Asks for the first 20 friends when the network is available; the flag is set after sending,
	 * so repeat calls do nothing.
	 */
	final void requestFriendsList() {
		if (App.isNetAviable() && !isListRequested) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
			showLoadingProgress();
			intent.putExtra("start", 0);
			intent.putExtra("count", 20);
			sendBroadcast(intent);

			isListRequested = true;
		}
	}

	/**
	 * The intimate must be non-null, because its id is read for the swornId extra.
	 */
	final void requestSwornDetails(Intimate intimate) {
		if (App.isNetAviable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_SWORN_DETAILS);
			intent.putExtra("swornId", intimate.getId());
			showLoadingProgress();
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_edit_or_save:
			openIntroducePage(getString(R.string.string_intimate_introduce_page_url));
			break;
		case R.id.sworn_status:
			// State -1 opens a fresh invite with no extras. States 0, 3 and 4 open the invite page
			// for the current intimate, and state 2 opens the sworn zone. When currentIntimate is
			// null, these states do nothing.
			if (swornState == -1) {
				openInviteSwornStatus(null);
			} else if (swornState == 0) {// 等待回复
				if (currentIntimate != null) {
					openInviteSwornStatus(currentIntimate);
				}
			} else if (swornState == 2) {// 进入关公庙
				if (currentIntimate != null) {
					openSwornZone(currentIntimate);
				}
			} else if (swornState == 3) {
				if (currentIntimate != null) {
					openInviteSwornStatus(currentIntimate);
				}
			} else if (swornState == 4) {
				if (currentIntimate != null) {
					openInviteSwornStatus(currentIntimate);
				}
			}
			break;
		case R.id.marry_status:
			handleMarryStatusClick(App.myVcard);
			break;
		default:
			break;
		}
	}

	/**
	 * Hides has_marry_layout first. Statuses 0 and 3 go to partner selection when isMineProtect is
	 * true and otherwise to the sincerity-stone dialog; 1 proposes; 4 and 6 open the marriage
	 * page; 5 opens the marriage home with its marryId.
	 */
	private void handleMarryStatusClick(User vCard) {
		goneView(R.id.has_marry_layout);
		if (vCard == null) {
			return;
		}
		switch (vCard.getRelation().getMarStatus()) {
		case 0:
		case 3:
			if (vCard.getRelation().isMineProtect()) {
				startMyActivity(new Intent(this, SelectProposeObjectActivity.class));
			} else {
				showSincerityStoneDialog();
			}
			break;
		case 1:
			openProposeActivity();
			break;
		case 2:
			// For status 2, the applicant goes back to the propose page, and the other side is
			// told to wait for the wedding arrangement.
			if (vCard.getRelation().getApplicant().equals(vCard.getJid())) {
				openProposeActivity();
			} else {
				showWaitWeddingDialog();
			}
			break;
		case 4:
		case 6:
			openMarryActivity();
			break;
		case 5:
			Intent toMarryDetailIntent = new Intent(this,
					CheckMyMarryHomeActivity.class);
			toMarryDetailIntent.putExtra("marryId", App.myVcard.getRelation()
					.getMarryId());
			startMyActivity(toMarryDetailIntent);
			break;
		default:
			break;
		}
	}

	private void showWaitWeddingDialog() {
		String message = getString(R.string.string_wait_other_side_wedding_arrange);

		AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
				getString(R.string.home_dialog_title), message);
		dialog.setLeftButtonName(getString(R.string.dialog_know));
		dialog.setLeftKeyListener(new WaitWeddingDialogListener(this, dialog));
		// An empty right button name leaves the dialog with only the acknowledge button.
		dialog.setRightButtonName("");
		dialog.showDialog();
	}

	private void showSincerityStoneDialog() {
		String message = getString(R.string.string_personinfo_made_sincerity_stone_content);

		AlertDialogCreator creator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		creator.setTitle(getString(R.string.string_made_sincerity_stone));
		creator.setMessage(message);
		creator.showDialog();
	}

	private void openProposeActivity() {
		Intent intent = new Intent(MyIntimateFriendsActivity.this,
				ProposeActivity.class);
		intent.putExtra("jid", App.myVcard.getJid());
		intent.putExtra("marJid", App.myVcard.getRelation().getLoverJid());
		startMyActivity(intent);
	}

	private void openMarryActivity() {
		Intent intent = new Intent(MyIntimateFriendsActivity.this,
				MarryActivity.class);
		intent.putExtra("jid", App.myVcard.getJid());
		intent.putExtra("other", App.myVcard.getRelation().getLoverJid());
		startMyActivity(intent);
	}

	/**
	 * Clears the app-wide sworn name, id, fellow list and edit flag before opening a sworn page.
	 * Status "5" opens the sworn zone and any other status the temple page. The intimate must be
	 * non-null, since getStatus is read before the null checks.
	 */
	private void openSwornZone(Intimate intimate) {
		App.swornNameData = null;
		App.swornIdData = null;
		App.fellowListData = null;
		App.isSwornNameAndRankEdit = false;
		if (intimate.getStatus().equals("5")) {
			Intent intent = new Intent(MyIntimateFriendsActivity.this,
					SwornZoneActivity.class);
			if (intimate != null) {
				intent.putExtra("intimateId", intimate.getId());
			}
			startMyActivity(intent);
		} else {
			Intent intent = new Intent(MyIntimateFriendsActivity.this,
					GuanGongMiaoActivity.class);
			if (intimate != null) {
				intent.putExtra("intimateId", intimate.getId());
			}
			startMyActivity(intent);
		}
	}

	/**
	 * With a null intimate no extras are added, which opens a fresh invite; otherwise the
	 * intimate's id is passed with isInvited false.
	 */
	private void openInviteSwornStatus(Intimate intimate) {
		Intent intent = new Intent(MyIntimateFriendsActivity.this,
				InviteSwornStatusActivity.class);
		if (intimate != null) {
			intent.putExtra("intimateId", intimate.getId());
			intent.putExtra("isInvited", false);
		}
		startMyActivity(intent);
	}

	private void openIntroducePage(String url) {
		WebViewManager.getInstance().gotoRenownValueActivity(this, url);
	}

	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHintView);
		}
	}

	/**
	 * Sent only when the network is available; nothing is shown or retried otherwise.
	 */
	private void requestSwornCondition() {
		if (App.isNetAviable()) {
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_SWORN_CONDITION));
		}
	}
}
