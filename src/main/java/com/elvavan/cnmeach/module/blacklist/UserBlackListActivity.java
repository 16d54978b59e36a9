/*
 * Shows a paged list of blacklisted users and lets the user open a profile or remove an entry; the
 * "type" intent extra decides whether the personal or the organization list is used. Page and
 * removal requests go out as broadcasts, and UserBlackListReceiver handles the result broadcasts.
 * The receiver appends rows to userList, which the adapter reads directly, and switches between
 * the list and the empty-state view. Item clicks, long clicks and dialog choices go to separate
 * listener classes that reach back into this activity's package-private fields and methods. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.elvavan.cnmeach.module.blacklist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class UserBlackListActivity extends TitleBarActivity implements PullRefreshAndLoadMoreView.LoadMoreListener{

	/**
	 * Compared by the receiver against the "type" extra of icon-download broadcasts.
	 */
	public static String IMAGE_TYPE = "457188";
	/**
	 * Set by the long-click listener to the position of the row whose dialog is being shown.
	 */
	int clickedPosition = 0;
	private final String tag = "UserBlackListActivity";
	private final String pageSize = "20";
	PullRefreshAndLoadMoreView listView;
	UserBlackListAdapter adapter;
	/**
	 * Shared with the adapter by reference; the receiver appends and removes rows here and then
	 * notifies the adapter.
	 */
	ArrayList<User> userList = new ArrayList<User>();
	boolean dataLoaded = false;
	private ImageView backView;
	private LinearLayout noBlackListView;
	private RelativeLayout userBlackListView;
	TextView noBlackListUpText;
	TextView noBlackListButtonText;
	public static final int GET_PERSONAL = 100;
	public static final int GET_ORG = 110;
	
	/**
	 * Overwritten in onCreate from the "type" extra. 100 selects the personal list and 110 the
	 * organization list; any other value, including the default 0 when the extra is absent,
	 * matches neither branch in the title and request code, and removeFromBlackList treats it as
	 * personal.
	 */
	private int type = GET_PERSONAL;
	
	/**
	 * true shows the list container and hides the empty-state layout; false does the reverse.
	 */
	public void showlistview(boolean viewtype){
		if(viewtype){
			userBlackListView.setVisibility(View.VISIBLE);
			noBlackListView.setVisibility(View.GONE);
		}else{
			userBlackListView.setVisibility(View.GONE);
			noBlackListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built by the field initializer before onCreate runs, so it already exists when
	 * registerReceivers and onDestroy use it.
	 */
	private BroadcastReceiver receiver = new UserBlackListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.userblacklistview);
		
		// Read before initViews because both the title and the request action branch on it.
		type = getIntent().getIntExtra("type", 0);
		
		initViews();
		initData();
		registerReceivers();
		// The first page is requested only after registerReceivers, so the receiver is already
		// registered for the result action.
		sendGetUserBlackListBrodcast();
	}

	@Override
	protected void onResume() {
		setupView(backView);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases bitmaps that the cache holds under this activity's tag; onStop makes the same
		// call with false.
		App.getApplication(this).getBitmapCache()
				.releaseImages(true, tag);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		App.getApplication(this).getBitmapCache()
				.releaseImages(false, tag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public UserBlackListActivity(){
		
	}
	private void initViews() {
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		
		if(type == GET_PERSONAL){
		setCenterTextViewMessage(R.string.string_black_list);
		}else if(type == GET_ORG){
			setCenterTextViewMessage(R.string.string_organization_black_name);
		}
		backView = (ImageView) findViewById(R.id.view_back);
		listView = (PullRefreshAndLoadMoreView) findViewById(R.id.user_black_list);
		listView.setDividerHeight(1);
		listView.setDivider(getResources().getDrawable(R.drawable.org_list_line_bg));
		noBlackListView = (LinearLayout) findViewById(R.id.no_black_list_view);
		userBlackListView = (RelativeLayout) findViewById(R.id.user_blacklist_view);
		noBlackListUpText = (TextView) findViewById(R.id.no_black_list_up_text);
		noBlackListButtonText = (TextView) findViewById(R.id.no_black_list_button_text);
		backView.setOnClickListener(this);
        // The adapter gets the same list instance, so it sees every change the receiver makes to
        // userList.
        adapter = new UserBlackListAdapter(userList, UserBlackListActivity.this);
        listView.setAdapter(adapter);
        // This activity is the load-more listener, and onLoadMore requests the next page.
        listView.setLoadStateListener(this);
        listView.setItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(longClickListener);
	}

	private void initData() {
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_THE_GET_USER_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_GET_ORGANIZATION_BLACK_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_REMOVE_ORGANIZATION_BLACK_LIST_RESULT);
		registerReceiver(receiver, filter);
	}

	/**
	 * Builds one page request from the list view's current start index and pageSize (20). The page
	 * size is sent as "count" for personal lists and as "end" for organization lists. Nothing is
	 * sent and no progress is shown when App.isSendDataEnable() is false.
	 */
	public void sendGetUserBlackListBrodcast() {
		if(App.isSendDataEnable()){
			showLoadingProgress();
			Intent intent = new Intent();
			if(type == GET_PERSONAL){
			intent.setAction(Events.ACTION_REQUEST_GET_USER_BLACK_LIST);
			intent.putExtra("start", listView.startIndex + "");
			intent.putExtra("count", pageSize + "");
			}else if(type == GET_ORG){
				intent.setAction(Events.ACTION_REQUEST_ORGANIZATION_BLACK_LIST);
				intent.putExtra("start", listView.startIndex + "");
				intent.putExtra("end", pageSize + "");
			}
			sendBroadcast(intent);
			showLoadingProgress();
		}
	}
	
	public void sendSetDelUserBlackList(String jid) {
		Intent intent = new Intent();
		intent.setAction(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
		intent.putExtra("jid", jid);
		sendBroadcast(intent);
	}


	private AdapterView.OnItemLongClickListener longClickListener = new UserBlackListLongClickListener(this);
	
	/**
	 * Builds a list dialog titled with the user's nick, with three items in this order: delete,
	 * view info and cancel. Their indexes 0, 1 and 2 are the values UserDialogClickListener
	 * switches on.
	 */
	final void showItemDialog(final User u){
		String[] configData = new String[]{getString(R.string.string_del_black_list_dalog_title),getString(R.string.string_look_user_info),getString(R.string.dialog_cancel)};
		mDialogCreator = AlertDialogCreator.createNoButtonWithListItemDialog(
				UserBlackListActivity.this, false, u.getNick(), configData);
		mDialogCreator.showDialog();
		mDialogCreator.setItemClickListener(new UserDialogClickListener(this, u));
	}
	
	/**
	 * Type 110 sends the organization removal action, and any other type sends the personal one.
	 * Only the jid is sent; the row is taken off the list later, when the receiver gets the
	 * result.
	 */
	final void removeFromBlackList(final User user){
		Intent i;
		if(type == GET_ORG){
			i = new Intent(Events.ACTION_REQUEST_REMOVE_ORGANIZATION_BLACK_LIST);
		}else{
			i = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
		}
		i.putExtra("jid", user.getJid());
		sendBroadcast(i);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new UserBlackListItemClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses any open dialog, finishes the activity and consumes the key, so the
		// superclass never handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != dialog) {
				dialog.dismissDialog();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onRefresh(PullRefreshAndLoadMoreView listView) {

	}

	/**
	 * When sending is disabled, the load-more footer is completed at once so it does not stay in
	 * its loading state.
	 */
	@Override
	public void onLoadMore(
			PullRefreshAndLoadMoreView listView) {
		if(App.isSendDataEnable()){
		    sendGetUserBlackListBrodcast();
		}else{
			this.listView.onLoadCompleted();
		}
	}
	
}
