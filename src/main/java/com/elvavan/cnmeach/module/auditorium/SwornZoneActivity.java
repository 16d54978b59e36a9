/*
 * Shows the members of the group whose id arrives as the "intimateId" extra, with up to five
 * avatar and seniority slots. onCreate prepares the background and title, registers a
 * SwornZoneReceiver bound to this activity for the details and completion result actions, and then
 * broadcasts a details request. bindViews and showSwornMembers, together with the package-visible
 * intimate and fellows fields, are set and called from outside this class; bindViews has to run
 * first because it looks up the views that showSwornMembers writes to. The next button broadcasts
 * a completion request for the same id.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

public class SwornZoneActivity extends TitleBarActivity implements
		View.OnClickListener {
	private TextView titleText;
	private TextView nameText;
	private String intimateId;
	private NetworkedCacheableImageView icon1, icon2, icon3, icon4, icon5;
	private TextView icon1Text, icon2Text, icon3Text, icon4Text, icon5Text;
	/**
	 * Key under which the activity is registered, images are loaded and the bitmap cache is
	 * released, so all three refer to the same cache entries.
	 */
	private final static String tag = "SwornZoneActivity";
	/**
	 * Lower bound of the member count accepted by showSwornMembers.
	 */
	private final int countTwo = 2;
	private final int countThree = 3;
	private final int countFour = 4;
	/**
	 * Upper bound of the member count, equal to the number of icon slots.
	 */
	private final int countFive = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.sworn_zone_layout);
		intimateId = getIntent().getStringExtra("intimateId");
		// Fills mDrawable, so it has to run before setBackground reads it.
		loadBitmapDrawable();
		setBackground(R.id.parents, mDrawable);
		hideRightButton(true);
		hideTitleBar();
		setupView(findViewById(R.id.view_back));
		findViewById(R.id.view_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.org_title_tv);
		titleText.setText(R.string.string_sworn_zone_title);
		// The receiver is registered before the request goes out, so a reply broadcast that
		// arrives right after the request is still received.
		registerResultReceiver();
		requestSwornDetails();
	}

	/**
	 * Created with the activity instance; registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver receiver = new SwornZoneReceiver(this);

	private void registerResultReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
		filter.addAction(Events.NOTIFY_UI_GET_SWORN_COMPLETE);
		registerReceiver(receiver, filter);
	}

	/**
	 * Sends nothing and shows no progress when App.isSendDataEnable is false; otherwise the id
	 * goes out under the "swornId" extra.
	 */
	private void requestSwornDetails() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_SWORN_DETAILS);
			intent.putExtra("swornId", intimateId);
			sendBroadcast(intent);
		}
	}

	/**
	 * Same guard and extra as the details request, but sent with the completion action when the
	 * next button is pressed.
	 */
	private void requestSwornComplete() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GET_SWORN_COMPLETE);
			intent.putExtra("swornId", intimateId);
			sendBroadcast(intent);
		}
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		// Replaces whatever the superclass left in mDrawable with this screen's background, which
		// destroyBitmapDrawable later recycles.
		mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.sworn_zone_bg);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases this tag's cache entries with the flag false; onDestroy repeats the call with
		// true.
		App.getApplication(SwornZoneActivity.this).getBitmapCache()
				.releaseCache(false, tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyBitmapDrawable();
		App.getApplication(SwornZoneActivity.this).getBitmapCache()
				.releaseCache(true, tag);
		// Pairs with registerResultReceiver in onCreate.
		unregisterReceiver(receiver);
	}

	/**
	 * Shows the content layout and looks up the name text, the five icons and their labels, then
	 * wires the next button; until this runs those fields are null.
	 */
	final void bindViews() {
		showView(R.id.content_layout);
		nameText = (TextView) findViewById(R.id.sworn_zone_name);
		icon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		icon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		icon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		icon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		icon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);
		icon1Text = (TextView) findViewById(R.id.sworn_icon1_text);
		icon2Text = (TextView) findViewById(R.id.sworn_icon2_text);
		icon3Text = (TextView) findViewById(R.id.sworn_icon3_text);
		icon4Text = (TextView) findViewById(R.id.sworn_icon4_text);
		icon5Text = (TextView) findViewById(R.id.sworn_icon5_text);
		bindNextButton();
	}

	/**
	 * Not assigned in this class; showSwornMembers reads both, and calls intimate.getName whenever
	 * fellows holds 2 to 5 entries.
	 */
	Intimate intimate;
	ArrayList<Fellow> fellows;

	/**
	 * Returns without changes when fellows is null or has fewer than 2 or more than 5 entries.
	 * Slots 1 and 2 are always filled; e.g. with 4 fellows, entries 0 to 3 fill slots 1 to 4 and
	 * slot 5 is hidden.
	 */
	final void showSwornMembers() {
		if (fellows != null) {
			int size = fellows.size();
			if (size < countTwo || size > countFive)
				return;

			for (int i = 0; i < fellows.size(); i++) {
			}

			nameText.setText(intimate.getName());
			showView(R.id.sworn_icon1_layout);
			showView(R.id.sworn_icon2_layout);
			// The tag passed here ties each avatar to the cache entries released in onStop and
			// onDestroy.
			icon1.loadImage(App.getBareFileId(fellows.get(0).getAvatar()), false, 0.0f,
					SwornZoneActivity.tag);
			icon2.loadImage(App.getBareFileId(fellows.get(1).getAvatar()), false, 0.0f,
					SwornZoneActivity.tag);
			icon1Text.setText(fellows.get(0).getSeniority());
			icon2Text.setText(fellows.get(1).getSeniority());

			// Every case sets the visibility of slots 3 to 5 itself, so a later call with fewer
			// members hides slots that an earlier call had shown.
			switch (size) {
			case 2:
				hideView(R.id.sworn_icon3_layout);
				hideView(R.id.sworn_icon4_layout);
				hideView(R.id.sworn_icon5_layout);
				break;

			case 3:
				icon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon3Text.setText(fellows.get(2).getSeniority());
				showView(R.id.sworn_icon3_layout);
				hideView(R.id.sworn_icon4_layout);
				hideView(R.id.sworn_icon5_layout);
				break;

			case 4:
				icon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon4.loadImage(App.getBareFileId(fellows.get(3).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon3Text.setText(fellows.get(2).getSeniority());
				icon4Text.setText(fellows.get(3).getSeniority());
				showView(R.id.sworn_icon3_layout);
				showView(R.id.sworn_icon4_layout);
				hideView(R.id.sworn_icon5_layout);
				break;

			case 5:
				icon3.loadImage(App.getBareFileId(fellows.get(2).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon4.loadImage(App.getBareFileId(fellows.get(3).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon5.loadImage(App.getBareFileId(fellows.get(4).getAvatar()), false,
						0.0f, SwornZoneActivity.tag);
				icon3Text.setText(fellows.get(2).getSeniority());
				icon4Text.setText(fellows.get(3).getSeniority());
				icon5Text.setText(fellows.get(4).getSeniority());
				showView(R.id.sworn_icon3_layout);
				showView(R.id.sworn_icon4_layout);
				showView(R.id.sworn_icon5_layout);
				break;
			}
		}
	}

	private void bindNextButton() {
		findViewById(R.id.next_btn).setOnClickListener(this);
	}

	/**
	 * Back finishes the activity; next sends the completion request.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			this.finish();
			break;

		case R.id.next_btn:
			requestSwornComplete();
			break;

		default:
			break;
		}
	}
}
