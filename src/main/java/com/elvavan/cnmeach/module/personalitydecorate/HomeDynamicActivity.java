/*
 * Lists the purchasable props of one category, either home-page dynamics or voice bubbles, and
 * opens the purchase screen for the tapped prop. onCreate registers a receiver and then, if
 * sending is enabled, broadcasts a request for the props mall list. When the mall-list
 * notification arrives, LoadPropsTask reads every prop group from the local database and keeps the
 * items whose group type matches the category. It then appends them to the list the adapter shows.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Prop;
import net.dalrira.Props;

public class HomeDynamicActivity extends TitleBarActivity implements
		OnItemClickListener {
	/**
	 * These are values of the "type" extra: DYNAMIC_TYPE picks home-page items, and setupViews
	 * treats every other value as bubbles.
	 */
	public static final int DYNAMIC_TYPE = 0;
	public static final int BUBBLE_TYPE = 1;
	private ListView listView;
	private DynamicAdapter adapter;
	/**
	 * This list is shared with DynamicAdapter, so LoadPropsTask appends to it in place and then
	 * notifies the adapter.
	 */
	private List<Prop> props = new ArrayList<Prop>();
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, this.getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.home_dynamic_layout);
		leftUseImageButton(false);
		setupViews();
		requestPropsList();
	}

	private void setupViews() {
		// A missing extra defaults to dynamics, and any value other than DYNAMIC_TYPE, not just
		// BUBBLE_TYPE, gets the voice title and the BUBBLE filter.
		type = getIntent().getIntExtra("type", DYNAMIC_TYPE);
		if (type == DYNAMIC_TYPE) {
			setCenterTextViewMessage(R.string.string_home_dynamics);
		} else {
			setCenterTextViewMessage(R.string.string_voice_pp);
		}
		listView = (ListView) findViewById(R.id.listview);
		adapter = new DynamicAdapter(this, props);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// setupViews runs before requestPropsList, so the receiver is registered before the
		// request is broadcast.
		registerBroadcaset();
	}

	private void requestPropsList() {
		// When sending is disabled nothing is requested, and the list stays empty because only the
		// notification starts a load.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
			sendBroadcast(intent);
		}
	}

	/**
	 * doInBackground reads all prop groups and filters them with the current type. onPostExecute
	 * hides the spinner, appends a non-null result and refreshes the list.
	 */
	class LoadPropsTask extends AsyncTask<Void, Void, List<Prop>> {

		@Override
		protected List<Prop> doInBackground(Void... params) {
			ArrayList<Props> allProps = App.dbUtil.getAllPropsList();
			return filterProps(allProps);
		}

		@Override
		protected void onPostExecute(List<Prop> result) {
			super.onPostExecute(result);
			dismissLoadingProgress();
			if (result != null) {
				props.addAll(result);
			}
			adapter.notifyDataSetChanged();
		};

	}

	/**
	 * Example: groups HOMEPAGE[a, b], BUBBLE[c] and HOMEPAGE[d] give [a, b, d] for DYNAMIC_TYPE
	 * and [c] otherwise. Groups of any other type are dropped in both modes.
	 */
	private List<Prop> filterProps(List<Props> input) {
		List<Prop> props = new ArrayList<Prop>();
		for (Props propList : input) {
			if (type == DYNAMIC_TYPE) {
				// 动态
				if (propList.getPropsType().equals("HOMEPAGE")) {
					props.addAll(propList.getPropitems());
				}
			} else {
				// 泡泡
				if (propList.getPropsType().equals("BUBBLE")) {
					props.addAll(propList.getPropitems());
				}
			}

		}
		return props;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes props directly, because that is the same list the adapter was built
		// on.
		Prop prop = props.get(position);
		Intent intent = new Intent(this, PropsBuyPropActivity.class);
		intent.putExtra("prop", prop);
		startMyActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered, so the exception is caught
		// and only printed.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Events.NOTIFY_UI_GET_PROPS_MALL_LIST.equals(action)) {
				dismissLoadingProgress();
				new LoadPropsTask().execute();
			}

		}

	};

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PROPS_MALL_LIST);
		registerReceiver(receiver, filter);
	}

}
