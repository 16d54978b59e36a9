/*
 * Lists the protectors of the user in the "jid" extra and offers one bottom button that leads
 * either to the signed-in user's own protection details or to the screen that starts a protection.
 * onCreate reads "jid" and "sex", builds the adapter over the protectors list together with a
 * handler, sets the title by sex and registers a receiver for the list result and a finish action.
 * Each onResume broadcasts a fresh list request and shows the bottom button. onDestroy clears the
 * adapter, removes handler messages with what 0, unregisters the receiver and unregisters the
 * activity.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

public class ProtectorListActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView titleView;
	private ImageButton backButton;
	private ImageButton editButton;
	private FrameLayout bottomButtonLayout;
	private ListView listView;
	private String jid;
	private String sex;
	ProtectAdapter adapter;
	/**
	 * This list is given to the adapter when it is built and is not filled by any method in this
	 * class.
	 */
	ArrayList<User> protectors = new ArrayList<User>();
	/**
	 * Decides the bottom button's target. It starts false and no method here sets it, so the
	 * button opens EnableProtectActivity unless another class in the package changes it.
	 */
	boolean hasProtect = false;

	private Handler handler = new ProtectorListHandler(this);

	private BroadcastReceiver receiver = new ProtectorListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "ProtectorListActivity");

		setContentRes(R.layout.protector_list_layout);
		jid = getIntent().getStringExtra("jid");
		sex = getIntent().getStringExtra("sex");
		initViews();
		initTitle();
		bindListeners();
		registerReceivers();
	}

	@Override
	protected void onResume() {
		requestProtectorList();
		// The button is shown again on every resume, whatever state it was left in.
		this.showView(bottomButtonLayout);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.clear();
		}
		// Removes only pending messages whose what is 0.
		handler.removeMessages(0);
		unregisterReceiver3();
		App.unregisterActivity(this);
		super.onDestroy();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.view_back);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);

		bottomButtonLayout = (FrameLayout) findViewById(R.id.buttom_button_layout);
		listView = (ListView) findViewById(R.id.listview);

		adapter = new ProtectAdapter(this, protectors, jid, false);
		adapter.setmHandler(handler);
		listView.setAdapter(adapter);
	}

	private void initTitle() {
		String format = getString(R.string.string_protector);
		String title = format;
		// Only the exact string "male" selects the "he" pronoun; null, "female" or any other value
		// selects "she".
		if (sex != null && sex.equals("male")) {
			title = String.format(format, getString(R.string.string_he));

		} else
			title = String.format(format, getString(R.string.string_she));
		showText(titleView, title);
		this.showView(editButton);
		editButton.setImageResource(R.drawable.info_white_title);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		bottomButtonLayout.setOnClickListener(this);
	}

	@Override
	public void finish() {
		// The receiver is unregistered in finish and again in onDestroy. The try in unregisterReceiver3
		// absorbs the exception Android throws on a second unregister.
		unregisterReceiver3();
		super.finish();
	}

	private void unregisterReceiver3() {
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void requestProtectorList() {
		// This request checks App.isNetAviable; with no network the old list stays and no progress
		// is shown.
		if (App.isNetAviable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
			intent.putExtra("jid", jid);
			this.sendBroadcast(intent);
		}
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_PROTECTOR_LIST_FINISH);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_edit_or_save:
			openIntroduction(getString(R.string.string_protect_introduction_url));
			break;
		case R.id.buttom_button_layout:
			if (hasProtect) {
				openProtectInfo();
			} else {
				openEnableProtect();
			}

			break;
		}
	}

	private void openIntroduction(String url) {
		WebViewManager.getInstance().gotoRenownValueActivity(this, url);
	}

	private void openEnableProtect() {
		// A null or empty jid makes the button do nothing.
		if (jid == null || StringUtil.isEmpty(jid)) {
			return;
		}
		Intent intent = new Intent(ProtectorListActivity.this,
				EnableProtectActivity.class);
		intent.putExtra("jid", jid);
		this.startMyActivity(intent);
	}

	private void openProtectInfo() {
		Intent intent = new Intent(ProtectorListActivity.this,
				ProtectInfoActivity.class);
		// Passing the signed-in user's jid as "protector" makes ProtectInfoActivity take its "me"
		// title branch and show its edit button. The intent is built first and is started only
		// when jid is non-null.
		intent.putExtra("protector", App.myVcard.getJid());
		intent.putExtra("jid", jid);
		intent.putExtra("nick", App.myVcard.getNick());
		if (jid != null) {
			this.startMyActivity(intent);
		}
	}
}
