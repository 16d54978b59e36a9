/*
 * Searches users by account keyword and shows them in a paged list. Requests go out as
 * ACTION_REQUEST_SEARCH_USER broadcasts with type "uid" and start and end indices.
 * SearchResultReceiver, registered in onCreate, handles results, icon downloads and page-open
 * events. The users list and the page indices are package-visible, so the handler, receiver and
 * click listeners built with this activity can read and change them. onStart schedules a delayed
 * load while the list is empty, and stop and destroy release this screen's bitmaps from the shared
 * cache.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class FindByAccountActivity extends TitleBarActivity {
	EditText inputField;
	ListView resultListView;
	private LinearLayout searchKeyButton;
	RelativeLayout moreLayout;
	Button getMoreButton;
	TextView noMoreText;
	private String activityName = "FindByAccountActivity";
	ArrayList<User> users = new ArrayList<User>();
	SearchResultAdapter adapter = null;
	/**
	 * Indices of the requested page, sent as strings; the first request asks for "0" to "20".
	 */
	int startIndex = 0;
	int endIndex = 20;
	boolean loadingMore = false;
	private boolean skipStart = false;
	View footerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		setTitleBarActivityContentView(R.layout.find_by_account);
		setFinishActivityRequest(true);
		initViews();

		registerResultReceiver();
	}

	@Override
	protected void onResume() {
		setupView(findViewById(R.id.view_back));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Only an empty list triggers a load, so returning to a screen that already shows results
		// does not search again; the load is message 0 to loadHandler after 200 ms.
		if (users.size() == 0) {
			if (!skipStart)
				loadHandler.sendEmptyMessageDelayed(0, 200);
			else
				skipStart = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The release is keyed by activityName, the same tag the adapter got via setRecyleTag;
		// stop passes false and onDestroy passes true.
		App.getApplication(this).getBitmapCache().release(false, activityName);
	}

	
	private void initViews() {
		setCenterTextViewMessage("搜索用户");
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		findViewById(R.id.view_back).setOnClickListener(clickListener);
		inputField = (EditText) findViewById(R.id.input);
		searchKeyButton = (LinearLayout) findViewById(R.id.chat_main_search_key_btn);
		searchKeyButton.setOnClickListener(clickListener);
	
		resultListView = (ListView) findViewById(R.id.result_listview);
		adapter = new SearchResultAdapter(users, 5, this);
		adapter.setRecyleTag(activityName);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		resultListView.addFooterView(createFooter());
		resultListView.setAdapter(adapter);

		resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}


	private Handler loadHandler = new SearchResultHandler(this);
	private BroadcastReceiver receiver = new SearchResultReceiver(this);

	View.OnClickListener clickListener = new SearchResultClickListener(this);
	

	private View createFooter() {
		footerView = LayoutInflater.from(this).inflate(R.layout.settings_button_morebg_layout, null);
		getMoreButton = (Button) footerView.findViewById(R.id.get_more_btn);
		noMoreText = (TextView) footerView.findViewById(R.id.no_more_text);
		moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
		getMoreButton.setOnClickListener(clickListener);
		return footerView;
	}

	private void registerResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.ACTION_PAGE_OPENED);
		registerReceiver(receiver, filter);
	}

	
	private int offset = 0;

	final void searchUser() {
		Intent intent = new Intent();
		// The keyword is trimmed, so input of only spaces becomes empty and fails isValidKeyword.
		String keyword = inputField.getText().toString().trim();
		// When sending is disabled nothing happens, not even the toast.
		if (App.isSendDataEnable()) {
			if (isValidKeyword(keyword)) {
				intent.setAction(Events.ACTION_REQUEST_SEARCH_USER);
				intent.putExtra("key", keyword);
				intent.putExtra("type", "uid");
				intent.putExtra("start", "" + startIndex);
				intent.putExtra("end", "" + endIndex);
				App.imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
				sendBroadcast(intent);
				showLoadingProgress();
				loadActivityData();
			} else {
				dismissLoadingProgress();
				Toast.makeText(this, R.string.chat_main_search_key_content, Toast.LENGTH_LONG).show();
			}
		}
	}

	public boolean isValidKeyword(String keyword) {
		if (keyword != null && keyword.length() > 0) {
			return true;
		}
		return false;
	}


	@Override
	public void finish() {
		unregisterResultReceiver();
		super.finish();
		// Zero animation resources turn off the closing transition.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		// Unregistering also runs in finish; the second attempt throws and is caught in
		// unregisterResultReceiver.
		unregisterResultReceiver();
		super.onDestroy();
		App.getApplication(this).getBitmapCache().release(true, activityName);
	}

	private void unregisterResultReceiver() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
