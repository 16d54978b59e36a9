/*
 * Lists the gifts received for a wedding. onCreate registers giftReceiver for four gift-related
 * events, reads the "jid" and "marryId" extras, creates five badge and background bitmaps, and
 * builds the list adapter over the activity's gifts list. When sending is enabled, it also
 * broadcasts ACTION_REQUEST_MARRY_GIFT_LIST with both ids and shows the loading spinner. Replies
 * reach GiftReceiver and item taps reach GiftItemClickListener, both built with this activity.
 * Cached images are tagged with activityTag and cleared by that tag in onStop and onDestroy. The
 * bitmaps are recycled in onDestroy.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.RecieveGiftsAdapter;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.CallbackGroup.DialogStateListener;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;

import java.util.ArrayList;

import net.dalrira.Gifts;

public class MarryRecieveGiftsAcivity extends TitleBarActivity implements DialogStateListener, ImageWorkerManager.ImageLoadCallback{
	ListView giftList;
	
	private BitmapDrawable limitBadge;
	private BitmapDrawable hotBadge;
	private BitmapDrawable celebrityBadge;
	private BitmapDrawable listBackground;
	private BitmapDrawable listBackground2;

	/**
	 * Used both as the registration name and as the bitmap cache tag that onStop and onDestroy
	 * clear.
	 */
	String activityTag = "RecieveGiftsAcivity";

	ArrayList<Gifts> gifts = new ArrayList<Gifts>();
	
	RecieveGiftsAdapter giftAdapter = null;

	private ImageWorkerParams imageWorkerParams = null;
	
	/**
	 * True when the "jid" extra is absent. jid is then null when it is passed to the adapter and
	 * to the request.
	 */
	boolean jidMissing = false;
	
	private String jid = "";
	private String marryId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		leftUseImageButton(false);
		setCenterTextViewMessage(R.string.setting_navi_bar_gift);
		App.registerActivity(this, activityTag);
		setTitleBarActivityContentView(R.layout.recieve_gifts);
		
		// Registered here and unregistered in finish and onDestroy. The try in each covers
		// unregisterReceiver throwing when the receiver is not registered.
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_GET_USER_GIFTS_LIST);
		
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL);
		filter.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
		registerReceiver(giftReceiver, filter);
		
		jid = getIntent().getStringExtra("jid");
		if (jid == null) {
			jidMissing = true;
		}
		marryId = getIntent().getStringExtra("marryId");
		
		// Must run before setupGiftList, which hands these bitmaps to the adapter.
		loadBitmapDrawable();
		setupGiftList();
		
		// When sending is disabled, no request goes out and no spinner is shown, so the list stays
		// empty.
		if (App.isSendDataEnable()) {
			Intent intent =  new Intent(Events.ACTION_REQUEST_MARRY_GIFT_LIST);
			intent.putExtra("jid", jid);
			intent.putExtra("marryId", marryId);
			sendBroadcast(intent);
			showLoadingProgress();
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * exists by the time setupGiftList attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(
			this);
	
	@Override
	protected void onStop() {
		super.onStop();
		// Clears the cache entries tagged for this screen each time it leaves the foreground.
		App.getApplication(this).getBitmapCache().clearByTag(false, activityTag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	public void finish() {
		unregisterGiftReceiver();
		super.finish();
	}

	private void unregisterGiftReceiver() {
		try {
			unregisterReceiver(giftReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Base teardown runs first here. Then the receiver, bitmaps, adapter and tagged cache
		// entries are released.
		super.onDestroy();
		unregisterGiftReceiver();
		destroyBitmapDrawable();
		if (giftAdapter != null) {
			giftAdapter.clear();
			giftAdapter = null;
		}
		// Uses true here where onStop uses false, for the same tag.
		App.getApplication(this).getBitmapCache().clearByTag(true, activityTag);
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		limitBadge = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_limit_for_item);
		
		hotBadge = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_hot_for_item);
		
		celebrityBadge = BitmapUtil
				.createBitmapDrawable(R.drawable.gift_icon_celebrity_for_item);
		
		listBackground = BitmapUtil
				.createBitmapDrawable(R.drawable.new_store_listbg);
		
		listBackground2 = BitmapUtil
				.createBitmapDrawable(R.drawable.new_store_listbg2);
		
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(limitBadge);
		BitmapRecycler.recycle(hotBadge);
		BitmapRecycler.recycle(celebrityBadge);
		BitmapRecycler.recycle(listBackground);
		BitmapRecycler.recycle(listBackground2);
	}

	private void setupGiftList(){
		giftList = (ListView) findViewById(R.id.gridview);
		// The adapter receives the activity's gifts list, and this activity as its third argument.
		giftAdapter = new RecieveGiftsAdapter(MarryRecieveGiftsAcivity.this, gifts, this);
		giftAdapter.setBitmapDrawable(limitBadge, hotBadge, celebrityBadge,
				listBackground, listBackground2);// 在onCreate里已经处理好位图了，就直接设置吧

		giftAdapter.setRecyleTag(activityTag);

		giftAdapter.setJid(jid);

		giftAdapter.setImageWorkerParams(imageWorkerParams);

		giftAdapter.setReSendRequest(false);
		
		giftList.setAdapter(giftAdapter);
		giftList.setOnItemClickListener(itemClickListener);
		setAbsListViewOnScrollListener(giftList);
		// Hides the radio_titles view of the layout for this screen.
		goneView(R.id.radio_titles);
	}
	
	
	/**
	 * No-op implementation required by DialogStateListener.
	 */
	@Override
	public void onPopWindowClosed() {
		
	}

	/**
	 * Assigned at construction, so it is set before onCreate passes it to registerReceiver.
	 */
	private BroadcastReceiver giftReceiver = new GiftReceiver(this);

	/**
	 * No-op implementation required by ImageWorkerManager.ImageLoadCallback.
	 */
	@Override
	public void iwCallback(ImageWorkerParams params) {
		
	}

}
