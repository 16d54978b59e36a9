/*
 * Shows the user's purchased props as a list, or an empty-state tip when there are none. On create
 * it builds a custom title bar and the list layout, broadcasts a request for the purchase list and
 * registers a receiver for the list and delete-result notifications, so loading and deleting both
 * travel as broadcast intents. The receiver, adapter and refreshList share propList. The clear-all
 * menu item opens a confirmation dialog, and requestClearAll sends the delete request.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.view.MyListView;

import java.util.ArrayList;

import net.dalrira.Prop;

public class MyBuyDetailsActivity extends TitleBarActivity {

	private final String logTag = "MyBuyDetailsActivity";
	private MyListView listView;
	private RelativeLayout contentLayout;
	private LinearLayout emptyTipsLayout;
	private ImageView backButton;

	/**
	 * The adapter keeps this same list object, so replacing the reference after the adapter exists
	 * would leave the adapter showing the old list.
	 */
	ArrayList<Prop> propList = new ArrayList<Prop>();
	private PropsPurchaseDetailsContentListAdapter adapter = null;

	/**
	 * Created with the activity, registered in registerBroadcaset and unregistered in both finish
	 * and myNoTranstionFinish.
	 */
	private BroadcastReceiver updateReceiver = new PurchaseListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, logTag);
		// setupView runs first so listView and emptyTipsLayout are set before anything can reach
		// refreshList.
		setupView(null);
		requestActivityData();
		registerBroadcaset();
	}

	@Override
	public void finish() {
		super.finish();
		unregisterReceiver(updateReceiver);
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		unregisterReceiver(updateReceiver);
	}

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		// Only these two actions reach updateReceiver: the list reply and the delete result.
		filter.addAction(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST);
		filter.addAction(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT);
		registerReceiver(updateReceiver, filter);
	}

	public void refreshList() {
		// A null list and an empty list both show the empty tips layout. The adapter is created on
		// the first non-empty list and reused afterwards, so later calls only notify it of
		// changes.
		if (propList != null && propList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyTipsLayout.setVisibility(View.GONE);
			if (adapter == null) {
				adapter = new PropsPurchaseDetailsContentListAdapter(this,
						propList);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyTipsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the value onOptionsItemSelected checks to start the clear-all flow.
		menu.add(0, 2, 2, getResources().getString(R.string.setting_system_delete_all));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2) {
			item.setVisible(true);
			showClearAllDialog();
		} else {
			item.setVisible(false);
		}

		return super.onOptionsItemSelected(item);
	}

	private void showClearAllDialog() {
		// App.isUseNewDialog chooses between two dialog implementations. Both show the same title
		// and message.
		if (!App.isUseNewDialog) {

			final AlertDialogUtil dialog = new AlertDialogUtil(this,
					true, false, getString(R.string.string_clean_dialog_title),
					getString(R.string.string_clean_dialog_msg));

			dialog.setPostiveButtonListener(new ConfirmClearClickListener(
					MyBuyDetailsActivity.this, dialog));
			dialog.setPostiveButtonName(getString(R.string.yes));
			dialog.setNegativeButtonName(getString(R.string.no));
			dialog.setNegativeButtonListener(new CancelClearClickListener(
					MyBuyDetailsActivity.this, dialog));
			dialog.showDialog();
		} else {

			AlertDialogCreator dialog = AlertDialogCreator
					.createTwoButtonNormalDialog(MyBuyDetailsActivity.this,
							false);
			dialog.setTitle(getString(R.string.string_clean_dialog_title));
			dialog.setMessage(getString(R.string.string_clean_dialog_msg));
			dialog.setLeftKeyListener(new ClearPurchaseCallback(this));
			dialog.showDialog();
		}
	}

	final void requestClearAll() {
		// When App.isSendDataEnable is false, nothing is sent and no loading indicator appears.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_DELETE_PURCHASE_INFO));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		setSligConfig(SligConfig.NON);
		leftUseImageButton(false);
		hideRightButton(true);
		setTitleBarActivityContentView(R.layout.props_purchase_details_view_content);
		initViews();
	}

	private void initViews() {
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		// The title view is inflated with no parent and then installed with setCustomTitleBar. Its
		// back image closes the activity through CloseActivityClickListener.
		View customTitle = App.layoutinflater.inflate(
				R.layout.my_buy_details_cutom_title, null);
		backButton = (ImageView) customTitle.findViewById(R.id.view_back);
		setViewOnclickListener(backButton, new CloseActivityClickListener(this));

		setCustomTitleBar(customTitle);
		// These lookups depend on setupView having already called setTitleBarActivityContentView,
		// so initViews must run after that call.
		contentLayout = (RelativeLayout) findViewById(R.id.props_purchase_details_content);
		listView = (MyListView) findViewById(R.id.props_purchase_detail_content_listview);
		emptyTipsLayout = (LinearLayout) findViewById(R.id.no_props_purchase_details_tips);
		contentLayout.setBackgroundColor(getResources().getColor(
				R.color.white));

	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();

		// Uses the same guard as requestClearAll. The loading indicator and the list request go
		// out only when sending is enabled.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST));
		}
	}
}
