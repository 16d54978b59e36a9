/*
 * Lets the user pick the city used for ranking. With a bound area, the screen hides search and the
 * side index and broadcasts a request for all locations. Otherwise it shows the user's city and
 * fills the list from a sorted string array. Requests go out as broadcasts only while sending is
 * enabled, and replies come back through locationReceiver and handleGetCityInArea. When launched
 * from the new rank screen, the chosen area is returned as a week or all-time result.
 */
package com.elvavan.cnmeach.module.hotlist;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.android.anim.ActivityAnim;
import com.elvavan.cnmeach.common.view.CustomEditText;
import com.elvavan.cnmeach.common.view.SideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import net.calnovan.ALXmppEvent;

public class RankLocationActivity extends TitleBarActivity {

	private TextView nowLocationView;
	private SideBar sideBar;
	private CustomEditText searchInput;
	private ListView cityListView;
	/**
	 * Backing list shared by reference with cityAdapter, so adding to it and then notifying the
	 * adapter is how the list view fills.
	 */
	ArrayList<String> cityList = new ArrayList<String>();
	CityAdapter cityAdapter;
	String bindArea ="";
	String currentCity="";
	String areaFrom="";
	private boolean fromNewRank = false;
	private final String tag = "RankLocationActivity";
	/**
	 * Created with the instance, registered in onCreate for the location-all and set-rank-location
	 * notices, and unregistered in onDestroy.
	 */
	private BroadcastReceiver locationReceiver = new RankLocationReceiver(this);
	private String[] cityNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.rank_location);
		setFinishAllActivityStackRequest();
		setFinishActivityRequest(false);
		// When true, the screen hides the right button and turns off the slide config, and area
		// results are handed back to the caller.
		fromNewRank = getIntent().getBooleanExtra("from_new_rank", false);
		if (fromNewRank) {
			leftUseImageButton(false);
			setSligConfig(SligConfig.NON);
			hideRightButton(true);
		} else {
			if (App.isZoneWeekToLocationClick) {
				leftUseImageButton(false);
			} else {
				leftUseImageButton(true);
			}
		}
		bindArea = App.getBindErea();
		areaFrom = this.getIntent().getStringExtra("Areafrom");
		initViews();

		registerLocationReceiver();
		// A bound area switches to the area-choice layout: search and the side index are hidden,
		// and all locations are requested instead of the city array being loaded.
		if (!StringUtil.isEmpty(this.bindArea)) {
			setCenterTextViewMessage(getString(R.string.string_select_your_look_location));
			nowLocationView.setText(bindArea + "（当前定位）");
			findViewById(R.id.search_rl).setVisibility(View.GONE);
			findViewById(R.id.select_other_area).setVisibility(View.VISIBLE);
			sideBar.setVisibility(View.GONE);
			requestAllLocations();
		} else {
			// Without a bound area, the user_city extra is shown and kept in currentCity; if it is
			// absent, an unknown-location text is shown.
			String userCity = getUserCity();
			if (!StringUtil.isEmpty(userCity)) {
				currentCity = userCity;
				nowLocationView.setText(userCity + "(当前定位)");
			} else {
				nowLocationView.setText(getString(R.string.string_unknow_location));
			}
			setCenterTextViewMessage(getString(R.string.string_select_your_into_location));

			loadCityNames();
		}

		nowLocationView.setOnClickListener(nowLocationClickListener);

	}

	/**
	 * Does nothing when sending data is disabled; the two request methods below use the same gate.
	 */
	public void requestAllLocations() {
		if (App.isSendDataEnable()) {
			sendBroadcast(new Intent(Events.ACTION_REQUEST_LOCATION_ALL));
		}
	}

	public String getUserCity() {
		return getIntent().getStringExtra("user_city");
	}

	public void requestCityLocation(String cityName) {
		if (App.isSendDataEnable()) {
			Intent i = new Intent(Events.ACTION_REQUEST_CITY_LOCATION);
			i.putExtra("cityName", cityName);
			sendBroadcast(i);
		}
	}

	public void requestSetRankLocation(String cityName) {
		if (App.isSendDataEnable()) {
			Intent i = new Intent(Events.ACTION_REQUEST_SET_RANK_LOCATION);
			i.putExtra("cityName", cityName);
			sendBroadcast(i);
		}
	}

	private void registerLocationReceiver() {
		IntentFilter inFilter = new IntentFilter();
		inFilter.addAction(Events.NOTIFY_UI_LOCATION_ALL);
		inFilter.addAction(Events.NOTIFY_UI_SET_RANK_LOCATION);
		registerReceiver(locationReceiver, inFilter);
	}

	private void showCityConfirmDialog(final String city,final String area) {

		// The template receives the city and the suffixed area. Both button listeners get the same
		// dialog instance, and the confirm listener also gets the city.
		String info = String.format(getString(R.string.string_city_location_info), city, area);
		final AlertDialogUtil dialogUtil = new AlertDialogUtil(this, true, false, "", info);
		dialogUtil.setPostiveButtonName(getString(R.string.dialog_accp));
		dialogUtil.setPostiveButtonListener(new CityConfirmClickListener(this, city, dialogUtil));
		dialogUtil.setNegativeButtonName(getString(R.string.dialog_cancel));
		dialogUtil.setNegativeButtonListener(new CityCancelClickListener(this, dialogUtil));
		dialogUtil.setCancelable(false);
		dialogUtil.showDialog();
	}

	public void initViews() {
		searchInput = (CustomEditText) findViewById(R.id.search_input);
		searchInput.addTextChangedListener(searchTextWatcher);
		cityListView = (ListView) findViewById(R.id.city_list);
		nowLocationView = (TextView) findViewById(R.id.now_location);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		cityAdapter = new CityAdapter(cityList, RankLocationActivity.this);
		cityListView.setAdapter(cityAdapter);
		sideBar.bindListView(cityListView, cityAdapter);

		cityListView.setOnItemClickListener(new CityItemClickListener(this));

		nowLocationView.setOnClickListener(nowLocationClickListener);
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener and
	 * searchTextWatcher already exist when initViews uses them.
	 */
	private View.OnClickListener nowLocationClickListener = new NowLocationClickListener(this);

	/**
	 * Result code 2 with select_area_all marks an all-time choice, and code 1 with
	 * select_area_week below marks a week choice; a result is set only when the screen was opened
	 * from the new rank screen.
	 */
	public void returnAllAreaResult(String area) {
		if (fromNewRank) {
			Intent resultIntent = new Intent(this, MeachFragment.class);
			resultIntent.putExtra("select_area_all", area);
			setResult(2, resultIntent);
		}
		myNoTranstionFinish();
	}

	public void returnWeekAreaResult(String area) {
		if (fromNewRank) {
			Intent resultIntent = new Intent(this, MeachFragment.class);
			resultIntent.putExtra("select_area_week", area);
			setResult(1, resultIntent);
		}
		myNoTranstionFinish();
	}

	public void loadCityNames() {
		cityNames = getResources().getStringArray(R.array.china_all_city_item);
		// A Collator for Locale.CHINESE orders the names by Chinese collation rather than by raw
		// char values.
		java.util.Comparator comp = Collator
				.getInstance(Locale.CHINESE);
		Arrays.sort(cityNames, comp);
		// Appends without clearing, so a second call would list every city twice; onCreate calls
		// it once.
		for (int i = 0; i < cityNames.length; i++) {
			cityList.add(cityNames[i]);
		}
		cityAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(locationReceiver);
	}

	@Override
	public void handleGetCityInArea(final ALXmppEvent event) {
		super.handleGetCityInArea(event);
		// Only an int result of 0 opens the confirmation dialog; the area gets a suffix appended
		// before display.
		if (event.getIntData() == 0) {
			showCityConfirmDialog(event.getStrData1(), event.getStrData2() + "地区");
		} 
	}

	TextWatcher searchTextWatcher = new CitySearchWatcher(this);
	ArrayList<String> searchResults = new ArrayList<String>();

	@Override
	public void finish() {
		super.finish();
		ActivityAnim.applyFinishTransition(this);
	}
}
