/*
 * Shows an organization's honors, or medals, in a grid. onCreate broadcasts a request with the
 * "orgid" extra; handleOrgXunzhang receives the list and showHonors either fills the grid adapter
 * or shows the empty text. A grid tap reaches showHonorDetail, and showHonorPopup displays a popup
 * built by createHonorView: medal name, level and description above a PagedView of levels with
 * left and right buttons. The page and button listeners are separate classes constructed with this
 * activity. Bitmaps tagged with tag are recycled in onStop and again in onDestroy.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.util.MedalPopupHelper;
import com.elvavan.cnmeach.common.view.MedalLevelView;

import java.util.ArrayList;

import net.dalrira.MedalLevel;
import net.dalrira.OrgHonor;
import net.calnovan.ALXmppEvent;

/**
 * 军团荣誉
 */
public class OrganizationHonorsActivity extends BaseActivity implements
		View.OnClickListener, CallbackGroup.DialogStateListener {

	private final String tag = "OrganizationHonorsActivity";
	private ImageButton backButton;
	private TextView titleView;
	private GridView honorsGrid;
	private TextView noHonorsView;
	ArrayList<OrgHonor> honors;
	private OrganizationHonorsAdapter honorsAdapter;
	private String orgId;

	private BitmapDrawable levelBackground;

	private PopupWindow popupWindow;

	TextView medalNameView, medalLevelView;
	OrgHonor currentHonor;
	private TextView medalLevelInfoView;
	TextView medalDesView;
	Button leftButton, rightButton;
	private Button lightButton;
	PagedView medalPager;

	int pageIndex;

	IntentFilter intentFilter = new IntentFilter();

	public OrganizationHonorsActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setContentRes(R.layout.organizationhonors);
		Intent intent = getIntent();
		orgId = intent.getStringExtra("orgid");
		initViews();
		requestHonors(orgId);
	}

	@Override
	protected void onResume() {
		// setupView runs for the back view on every resume as well as once in initViews.
		setupView(findViewById(R.id.view_back));
		super.onResume();
	}

	private void initViews() {
		setupView(findViewById(R.id.view_back));
		backButton = (ImageButton) findViewById(R.id.view_back);
		titleView = (TextView) findViewById(R.id.title);
		honorsGrid = (GridView) findViewById(R.id.honors_gridview);
		noHonorsView = (TextView) findViewById(R.id.no_honors_tv);

		honorsAdapter = new OrganizationHonorsAdapter(this);
		honorsGrid.setAdapter(honorsAdapter);

		// Gives the adapter the same tag that onStop and onDestroy pass to the bitmap cache.
		honorsAdapter.setRecyleTag(tag);

		backButton.setOnClickListener(this);
	}

	private void showHonors() {
		dismissLoadingProgress();
		// A null or empty list hides the grid and shows the no-honors text.
		if (honors != null && honors.size() > 0) {
			noHonorsView.setVisibility(View.GONE);
			honorsGrid.setVisibility(View.VISIBLE);
			honorsAdapter.setItems(honors);

			// The item click listener is attached only once there are honors to show.
			honorsGrid.setOnItemClickListener(new HonorItemClickListener(this));

		} else {
			noHonorsView.setVisibility(View.VISIBLE);
			honorsGrid.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		// Stopping recycles with false and destroying recycles with true, both for the same tag.
		App.getApplication(this).getBitmapCache().recycle(false, tag);
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clear drops the adapter's items and recycles its background drawable; the field is
		// nulled so the adapter is not used again.
		if (honorsAdapter != null) {
			honorsAdapter.clear();
			honorsAdapter = null;
		}
		App.getApplication(this).getBitmapCache().recycle(true, tag);
	}

	private void requestHonors(String orgId) {
		// If sending is disabled, no request goes out and the grid is never filled.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_ORGANIZATION_HONORS);
			intent.putExtra("orgid", orgId);
			sendBroadcast(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			closeActivity();
			break;
		}
	}

	private void closeActivity() {
		finish();
	}

	final void showHonorDetail(OrgHonor honor) {
		showHonorPopup(honor);
	}

	/**
	 * Serves one MedalLevelView per level to the popup's PagedView and reuses convertView when
	 * given one; getItem and getItemId return fixed placeholders.
	 */
	private class MedalLevelAdapter extends PagedAdapter {

		private ArrayList<MedalLevel> levels = new ArrayList<MedalLevel>();

		public MedalLevelAdapter(ArrayList<MedalLevel> items) {
			levels = items;
		}

		@Override
		public int getCount() {
			return levels.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MedalLevel level = levels.get(position);
			MedalLevelView medalLevel;
			if (convertView == null) {
				medalLevel = new MedalLevelView(OrganizationHonorsActivity.this);
			} else {
				medalLevel = (MedalLevelView) convertView;
			}

			// Puts the medal images in the activity's tag group, so the bitmap-cache recycling
			// covers them as well.
			medalLevel.setRecycleTag(tag);
			medalLevel.loadMedal(level.getFileid());
			return medalLevel;
		}

	}

	@Override
	public void onPopWindowClosed() {

	}

	public void showHonorPopup(OrgHonor orgHonor) {

		MedalPopupHelper helper = new MedalPopupHelper(this);
		helper.setStateListener(this);
		// Builds the popup from the inflated page_login_copy layout and the honor view; the helper
		// reports popup state back to this activity as the DialogStateListener.
		popupWindow = CallbackGroup.showPopup(
				((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.page_login_copy, null),
				createHonorView(orgHonor), helper);

	}

	ArrayList<MedalLevel> medalLevels = null;

	public View createHonorView(OrgHonor honor) {
		currentHonor = honor;
		View parent = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.new_medal_level, null);
		// Created on the first popup and reused by every later one.
		if (levelBackground == null) {
			levelBackground = BitmapUtil.createBitmapDrawable(R.drawable.gift_bomb_bg);
		}
		parent.findViewById(R.id.level_title_layout).setBackgroundDrawable(
				levelBackground);
		medalNameView = (TextView) parent.findViewById(R.id.medal_name);
		medalLevelView = (TextView) parent.findViewById(R.id.medal_level);
		medalDesView = (TextView) parent.findViewById(R.id.medal_des);
		medalLevelInfoView = (TextView) parent
				.findViewById(R.id.medal_level_info);

		leftButton = (Button) parent.findViewById(R.id.btn_show_left);
		leftButton.setOnClickListener(leftClickListener);
		rightButton = (Button) parent.findViewById(R.id.btn_show_right);
		rightButton.setOnClickListener(rightClickListener);
		lightButton = (Button) parent.findViewById(R.id.btn_light_medal);
		goneView(lightButton);
		goneView(medalLevelInfoView);

		medalPager = (PagedView) parent.findViewById(R.id.medal_pageView);

		// 等级为空时设为1
		if (StringUtil.isBlank(honor.getCurlevel())) {
			// Writes "1" into the honor object itself, so the level label and the starting page
			// both use it, and later popups for the same honor see "1" too.
			honor.setCurlevel("1");
		}

		medalNameView.setText(honor.getName());
		medalLevelView.setText("(LV." + honor.getCurlevel() + ")");
		medalDesView.setText(honor.getDesc());

		medalLevels = honor.getLevelList();
		// With one level or none, the level label and both arrows become INVISIBLE and keep their
		// space; with two or more, all three are shown.
		if (medalLevels.size() <= 1) {
			inVisibleView(medalLevelView);
			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		} else if (medalLevels.size() == 2) {
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			showView(medalLevelView);
		} else {
			showView(medalLevelView);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
		}

		// A level-1 page is built from the honor's "ori" fields. It is prepended when the list is
		// empty or does not start at lv "1", so page curlevel-1 matches the level. For example,
		// levels 2 and 3 with curlevel "3" become [1, 2, 3], and the pager opens page 2, which is
		// LV.3.
		MedalLevel originMedalLevel = new MedalLevel();
		originMedalLevel.setFileid(honor.getOriFileid());
		originMedalLevel.setDesc(honor.getOriDesc());
		originMedalLevel.setName(honor.getOriName());
		originMedalLevel.setLv("1");
		if (medalLevels.size() != 0) {
			if (!medalLevels.get(0).getLv().equals("1")) {
				medalLevels.add(0, originMedalLevel);
			}
		} else {
			// With no levels, the lone origin page is shown and both arrows switch to their off
			// images.
			medalLevels.add(0, originMedalLevel);
			rightButton
					.setBackgroundResource(R.drawable.medal_bomb_arrow_right_off);
			leftButton
					.setBackgroundResource(R.drawable.medal_bomb_arrow_left_off);
		}

		medalPager.setAdapter(new MedalLevelAdapter(medalLevels));
		medalPager.setOnPageChangeListener(pageChangeListener);

		// A non-numeric curlevel makes Integer.parseInt throw NumberFormatException.
		int curentLevel = Integer.parseInt(honor.getCurlevel());
		// 根据军团勋章等级定位

		medalPager.scrollToPage(curentLevel - 1);

		return parent;
	}

	// 监听勋章page变化

	PagedView.OnPageChangeListener pageChangeListener = new MedalPageChangeListener(this);

	View.OnClickListener leftClickListener = new MedalLeftClickListener(this);

	View.OnClickListener rightClickListener = new MedalRightClickListener(this);

	@Override
	public void handleOrgXunzhang(ALXmppEvent event) {
		super.handleOrgXunzhang(event);
		dismissLoadingProgress();
		// The event data is cast to ArrayList<OrgHonor> without a check.
		honors = (ArrayList<OrgHonor>) event.getData();
		showHonors();
	}

}
