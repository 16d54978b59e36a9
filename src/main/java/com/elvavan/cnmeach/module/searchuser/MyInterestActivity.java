/*
 * Lets the user pick interests from a list fetched over broadcasts and returns the picks to the
 * caller. onCreate finds the views, registers the receiver for NOTIFY_UI_THE_USER_INTEREST_LIST,
 * sends the list request and attaches the adapter over the interests list. saveSelection copies
 * the adapter's checked items into selectedInterests and sets the result. For interest type 121920
 * it only returns them; for any other type it also stores them on the user's vcard, saves it and
 * broadcasts a set-interests request. The receiver is released in finish and again in onDestroy.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class MyInterestActivity extends TitleBarActivity {
	private ImageView messageHintView;
	private ImageButton exchangeButton;
	ImageButton squareButton;
	ImageButton completeButton;
	private ListView interestListView;
	private final String activityName = "MyInterestActivity";
	/**
	 * Package-visible, like interestType and two of the buttons, so helper classes in this package
	 * can reach it.
	 */
	ArrayList<Interest> interests = new ArrayList<Interest>();
	private ArrayList<Interest> selectedInterests = new ArrayList<Interest>();
	MyInterestAadapter adapter = null;
	private int timeoutMillis = 5000;
	int interestType;
	int buttonStyle = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		setTitleBarActivityContentView(R.layout.myinterest_view);
		hideTitleBar();
		initViews();
		registerInterestReceiver();
		// The receiver is registered before the request so the reply is not missed; initList then
		// reads the interest type, which initViews does not need.
		requestInterestList();
		initList();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		setupView(findViewById(R.id.setting_navi_bar_exchange_title));
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the receiver when the activity is destroyed without finish being called.
		unregisterInterestReceiver();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void finish() {
		unregisterInterestReceiver();
		super.finish();
	}

	private void unregisterInterestReceiver() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Handler handler = new InterestHandler(this);
	private BroadcastReceiver receiver = new InterestReceiver(this);
	private View.OnClickListener clickListener = new InterestClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new InterestItemClickListener(this);
	
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		// Only SHOW_NEW_MESSAGE_HINT events animate the hint icon; every event still goes to the
		// base class first.
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this,messageHintView);
		}
	}
	
	/**
	 * 保存选择，返回给上一界面
	 */
	final void saveSelection() {
		Intent intent = new Intent();
		collectSelectedInterests();
		intent.putExtra("list", selectedInterests);
		
		// Type 121920 returns the selection with result code 72 and changes nothing else. Any
		// other type, including -1 when the extra is missing, uses result code 75 and also saves
		// the selection to the vcard and announces it by broadcast.
		if (interestType == 121920) {
			setResult(72, intent);
		} else {
			setResult(75, intent);
			
			if(selectedInterests != null){ 
				App.myVcard.setInterests(selectedInterests);
				AccountManager.saveMyVcard(App.myVcard);
				sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_INTERST));
			}
		}
	}
	
	private void initViews() {
		messageHintView = (ImageView)findViewById(R.id.iv_message_hint);
		
		interestListView = (ListView) findViewById(R.id.my_interest_listview);
		exchangeButton = (ImageButton) findViewById(R.id.setting_navi_bar_exchange_button);
		completeButton = (ImageButton) findViewById(R.id.complete_choose);
		squareButton = (ImageButton) findViewById(R.id.square_button);
		exchangeButton.setOnClickListener(clickListener);
		completeButton.setOnClickListener(clickListener);
		squareButton.setOnClickListener(clickListener);
		interestListView.setOnItemClickListener(itemClickListener);
		
		// buttonStyle is read only here: 0 picks the OK selector, any other value the green one.
		if (buttonStyle == 0) {
			completeButton.setImageResource(R.drawable.toolbar_icon_ok_button_selector);
		} else {
			completeButton.setImageResource(R.drawable.toolbar_icon_green_button_selector);
		}
	}
	
	final void initList() {
		// A missing "interest" extra gives -1, which takes the non-121920 path; e.g. the complete
		// button is shown and the square button gets the right-side background.
		interestType = getIntent().getIntExtra("interest", -1);
		adapter = new MyInterestAadapter(interests, handler, interestType, this);
		interestListView.setAdapter(adapter);
		
		dismissLoadingProgress();
		if (interestType != 121920) {
			completeButton.setVisibility(View.VISIBLE);
			squareButton.setBackgroundResource(R.drawable.toolbar_button_right_selector);
		}
	}
	
	private void requestInterestList() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_USER_INTEREST_LIST));
		}
	}
	
	private void registerInterestReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_THE_USER_INTEREST_LIST);
		registerReceiver(receiver, filter);
	}
	
	private void collectSelectedInterests() {
		// Clearing first keeps repeated saves from adding the same interest twice; with no adapter
		// the selection stays empty.
		selectedInterests.clear();
		if(adapter != null) {
			// Checks every entry from getIsSelected and keeps those with isChecked true; e.g.
			// three entries with only the second checked leave one interest.
			for (int i = 0 ; i < adapter.getIsSelected().size() ; i++) {
				Interest interest = adapter.getIsSelected().get(i);
				if(interest.isChecked()){
					selectedInterests.add(interest);
				}
			}
		}
	}
}
