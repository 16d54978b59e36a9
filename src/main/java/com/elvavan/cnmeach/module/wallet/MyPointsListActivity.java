/*
 * Shows the gift-exchange points history in a ListView backed by MyPointsListAdapter over the
 * shared gifts list. onCreate builds the views, registers one receiver for list and clear results,
 * and then sends the first history request. Because the receiver is registered first, the reply to
 * that request has somewhere to arrive. History and clear-all broadcasts go out only while the
 * network is available and the user is logged in. A "more" footer, hidden at first, sits under the
 * list, and a delete-all item in the options menu opens the clear confirmation dialog.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * “我的账户/礼品兑换”   历史记录
 *
 */
public class MyPointsListActivity extends TitleBarActivity {
	private final String tag = "MyPointsListActivity";

	private View footerView;
	private Button moreButton;
	RelativeLayout moreLayout;
	private ImageView backButton;
	ListView listView;
	Button clearButton;
	/**
	 * The same list object the adapter holds. Rows change when it is modified and
	 * notifyDataSetChanged is called.
	 */
	ArrayList<Gifts> gifts = new ArrayList<Gifts>();

	MyPointsListAdapter adapter = null;

	/**
	 * Request window. For example, startIndex 20 with pageSize 20 sends startIndex 20 and endIndex
	 * 40.
	 */
	int startIndex = 0;
	int pageSize = 20;

	boolean isLoading = false;

	private boolean isPending = false;

	private BroadcastReceiver updateReceiver = new PointsListReceiver(this);

	private AdapterView.OnItemClickListener itemClickListener = new PointsItemClickListener(this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	private final long requestTimeout = 10000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this,
				this.tag);
		setTitleBarActivityContentView(R.layout.my_points_list);
		initViews();
		// Registered before requestHistory broadcasts, so the reply to the first request can be
		// delivered.
		registerReceivers();
		requestHistory();
	}

	@Override
	protected void onResume() {
		View backView = findViewById(R.id.view_back);
		setupView(backView);
		super.onResume();
	}

	private void initViews() {
		// titlebar
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.points_list);

		backButton = (ImageView) findViewById(R.id.view_back);
		View backView = findViewById(R.id.view_back);
		setupView(backView);
		listView = (ListView) findViewById(R.id.points_listview);
		clearButton = (Button) findViewById(R.id.btn_clear);
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.INVISIBLE);
		// The footer is added before setAdapter, which older ListView versions require for
		// footers.
		listView.addFooterView(createFooterView());
		adapter = new MyPointsListAdapter(gifts, this);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);


		backButton.setOnClickListener(backClickListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	private View createFooterView() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.settings_button_morebg_layout, null);
		moreButton = (Button) footerView.findViewById(R.id.get_more_btn);
		moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
		// The more-row starts hidden, so the footer shows nothing until it is made visible.
		moreLayout.setVisibility(View.GONE);
		moreButton.setOnClickListener(new PointsMoreClickListener(this));
		return footerView;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 is the delete-all item created in onCreateOptionsMenu.
        if (item.getItemId() == 2) {
            showClearDialog();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 2, getResources().getString(R.string.setting_system_delete_all));
        return super.onCreateOptionsMenu(menu);
    }

	/**
	 * Request points history.
	 */
	final void requestHistory() {
		// When offline or logged out, nothing is sent and no progress is shown.
		if (App.isNetAviable() && App.isLogined()) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_MY_POINTS_HISTORY);
			intent.putExtra("startIndex", startIndex);
			intent.putExtra("endIndex", startIndex + pageSize);
			sendBroadcast(intent);
			// Progress is shown after sending. onStop dismisses it if the screen leaves first.
			showLoadingProgress();
		}
	}

	/**
	 * Register points list events.
	 */
	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_GET_MY_POINTS_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_CLEAR_MY_POINTS_LIST_RESULT);
		registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStop() {
		dismissLoadingProgress();
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {

		// Unregistering here and again in onDestroy means one of the two calls fails, and
		// unregisterUpdateReceiver catches that failure.
		unregisterUpdateReceiver();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	private void unregisterUpdateReceiver() {
		try {
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void showClearDialog() {
		// The older dialog gets yes and no listeners. The creator-based dialog only gets a
		// left-key listener.
		if (!App.isUseNewDialog) {
			AlertDialogUtil ad = new AlertDialogUtil(MyPointsListActivity.this,
					true, false, getString(R.string.home_dialog_title),
					getString(R.string.setting_delete_points_list));
			ad.setPostiveButtonListener(new DialogReloadListener(this,ad));
			ad.setPostiveButtonName(getString(R.string.yes));
			ad.setNegativeButtonName(getString(R.string.no));
			ad.setNegativeButtonListener(new ClearCancelListener(this,ad));
			ad.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(MyPointsListActivity.this,
                    false);
            creator.setMessage(getString(R.string.setting_delete_points_list));
            creator.setTitle(getString(R.string.home_dialog_title));
            creator.setLeftKeyListener(new ClearDialogListener(this,creator));
            creator.showDialog();
		}
	}

	/**
	 * Send clear all request.
	 */
	final void sendClearRequest() {

		// Sent without extras and without showing progress.
		if (App.isNetAviable() && App.isLogined()) {
			sendBroadcast(new Intent(
					Events.ACTION_REQUEST_CLEAR_MY_POINTS_HISTORY));
		}

	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_clear:
			showClearDialog();
			break;

		default:
			break;
		}
	}
}
