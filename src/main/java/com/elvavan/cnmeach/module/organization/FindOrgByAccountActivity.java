/*
 * Searches organizations by a typed keyword and lists the results page by page, with a footer
 * button to load more. doSearch broadcasts a request carrying the keyword, start and end values.
 * Results come back through handleSearchOrgResult, which replaces or appends to orgList depending
 * on loadMore, moves the paging values forward and updates the footer. The adapter reads orgList
 * directly, so each change is followed by notifyDataSetChanged. The result receiver is registered
 * in onCreate and unregistered in both finish and onDestroy, and each unregister call is guarded.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.elvavan.cnmeach.common.view.ALEditText2;

import java.util.ArrayList;

import net.dalrira.SearchOrgResultInfo;
import net.calnovan.ALXmppEvent;

public class FindOrgByAccountActivity extends TitleBarActivity {

	ALEditText2 searchInput;
	ListView resultListView;
	private LinearLayout searchKeyBtn;
	RelativeLayout moreLayout;
	Button getMoreBtn;
	TextView noMoreText;
	private String pageTag = "FindOrgByAccountActivity";
	ArrayList<SearchOrgResultInfo> orgList = new ArrayList<SearchOrgResultInfo>();
	SearchOrgResultAdapter adapter = null;
	/**
	 * Sent as the "start" extra, while pageSize is sent as "end". Both grow after each non-empty
	 * result: once 20 items are held, start becomes 21 and end becomes 41.
	 */
	int nextOffset = 0;
	int pageSize = 20;
	/**
	 * When false, a non-empty result replaces orgList and scrolls the list to the top. When true,
	 * the result is appended and an empty result shows the "no more" text instead of the empty
	 * background.
	 */
	boolean loadMore = false;

	/**
	 * Suppresses exactly one automatic load in onStart, then resets itself to false.
	 */
	private boolean skipLoad = false;

	View footerView = null;

	private Handler handler = new DelayedLoadHandler(this);

	private BroadcastReceiver resultReceiver = new SearchResultReceiver(this);

	View.OnClickListener clickListener = new SearchOrgClickListener(this);

	private int state = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, pageTag);
		setTitleBarActivityContentView(R.layout.find_org_by_account);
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

		// The delayed load is only queued while the list is still empty, so returning to a screen
		// that already shows results does not reload it.
		if (orgList.size() == 0) {
			if (!skipLoad) {
				handler.sendEmptyMessageDelayed(0, 200);
			} else {
				skipLoad = false;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with setRunning(true, pageTag) in onDestroy. Both calls are keyed by this page's
		// tag in the shared bitmap cache.
		App.getApplication(this).getBitmapCache().setRunning(false, pageTag);
	}

	private void initViews() {

		setCenterTextViewMessage(R.string.string_org_search);
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		findViewById(R.id.view_back).setOnClickListener(clickListener);
		searchInput = (ALEditText2) findViewById(R.id.input);
		searchKeyBtn = (LinearLayout) findViewById(R.id.chat_main_search_key_btn);
		searchKeyBtn.setOnClickListener(clickListener);

		resultListView = (ListView) findViewById(R.id.result_listview);

		adapter = new SearchOrgResultAdapter(this);
		adapter.setItems(orgList);
		adapter.setRecyleTag(pageTag);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		resultListView.addFooterView(createFooterView());
		resultListView.setAdapter(adapter);

		resultListView.setOnItemClickListener(new SearchOrgItemClickListener(this));
	}

	private View createFooterView() {
		footerView = LayoutInflater.from(this).inflate(R.layout.settings_button_morebg_layout, null);
		getMoreBtn = (Button) footerView.findViewById(R.id.get_more_btn);
		noMoreText = (TextView) footerView.findViewById(R.id.no_more_text);
		moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
		getMoreBtn.setOnClickListener(clickListener);
		return footerView;
	}

	private void registerResultReceiver() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		filter.addAction(Events.ACTION_PAGE_OPENED);
		filter.addAction(Events.NOTIFY_UI_SEARCH_ORG_RESULT);
		registerReceiver(resultReceiver, filter);
	}

	/**
	 * Does nothing at all when App.isSendDataEnable() is false. A keyword that is blank after
	 * trimming shows a toast instead of sending. The request uses the current nextOffset and
	 * pageSize, which carry over from earlier results.
	 */
	final void doSearch() {
		String keyword = searchInput.getText().toString().trim();

		if (App.isSendDataEnable()) {

			if (isValidKeyword(keyword)) {
				App.imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				sendSearchRequest(keyword, nextOffset, pageSize);
				showLoadingProgress();
				loadActivityData();
			} else {
				dismissLoadingProgress();

				Toast.makeText(this, R.string.chat_main_search_key_content, Toast.LENGTH_LONG).show();
			}
		}

	}

	public boolean isValidKeyword(String temp) {
		return temp != null && temp.length() > 0;
	}

	@Override
	public void finish() {
		// finish and onDestroy both unregister the same receiver. The second call throws
		// IllegalArgumentException because the receiver is already gone, and the catch absorbs it.
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		App.getApplication(this).getBitmapCache().setRunning(true, pageTag);
	}

	private void sendSearchRequest(String keyword, int offset, int pageSize) {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_SEARCH_ORG);
			intent.putExtra("keyword", keyword);
			// The paging numbers are sent as strings, not ints.
			intent.putExtra("start", offset + "");
			intent.putExtra("end", pageSize + "");
			sendBroadcast(intent);
		}
	}

	@Override
	public void handleSearchOrgResult(ALXmppEvent event) {

		super.handleSearchOrgResult(event);
		// Only response code 0 is handled; any other code leaves the screen as it is.
		if (event.getResponseCode() == 0) {

			ArrayList<SearchOrgResultInfo> searchResult = (ArrayList<SearchOrgResultInfo>) event.getData();

			dismissLoadingProgress();
			if (searchResult.size() > 0) {
				moreLayout.setVisibility(View.VISIBLE);
				hideView(R.id.no_find_bg);
				// The check uses a fixed 20 rather than pageSize. A page of 19 hides the more
				// button and detaches its listener, while a page of 20 or more shows the button
				// and reattaches the listener.
				if (searchResult.size() < 20) {
					noMoreText.setVisibility(View.GONE);
					getMoreBtn.setVisibility(View.GONE);
					getMoreBtn.setOnClickListener(null);
				} else {
					noMoreText.setVisibility(View.GONE);
					getMoreBtn.setVisibility(View.VISIBLE);
					getMoreBtn.setOnClickListener(clickListener);
				}

				if (!loadMore) {
					orgList.clear();
				}
				orgList.addAll(searchResult);
				// For example, 20 existing items plus 20 new ones give nextOffset 41 and pageSize
				// 61.
				nextOffset = orgList.size() + 1;
				pageSize = nextOffset + 20;
				resultListView.setVisibility(View.VISIBLE);
				findViewById(R.id.chat_search_result_view).setVisibility(View.VISIBLE);
				if (!loadMore) {
					resultListView.setSelection(0);
				}
			} else {
				if (loadMore) {
					resultListView.setVisibility(View.VISIBLE);
					findViewById(R.id.chat_search_result_view).setVisibility(View.VISIBLE);
					moreLayout.setVisibility(View.VISIBLE);
					noMoreText.setVisibility(View.VISIBLE);
					getMoreBtn.setVisibility(View.GONE);
					getMoreBtn.setOnClickListener(null);
				} else {
					// An empty result on a fresh search clears the old results and shows the
					// not-found background.
					orgList.clear();
					findViewById(R.id.chat_search_result_view).setVisibility(View.GONE);
					showView(R.id.no_find_bg);
				}
			}
			try
			{
				App.imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
			}

			catch (Exception  e)
			{
				e.printStackTrace();
			}
			// Needed because orgList is mutated in place and is the same list handed to the
			// adapter through setItems.
			adapter.notifyDataSetChanged();
		}

	}

}
