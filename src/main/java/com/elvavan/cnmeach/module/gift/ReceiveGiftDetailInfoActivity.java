/*
 * Shows one received gift and the people who sent it. onCreate reads the Gifts object from the
 * intent extra "gift", registers a receiver for the detail-info notification, builds the views and
 * then broadcasts a request carrying the gift id while a progress bar shows. bindGiftDetail hides
 * the progress bar and fills the icon, title, description and sender list from gift and
 * giftDetail, a package-visible field this class never assigns. Bitmaps loaded under the
 * activity's tag are released in onStop and onDestroy, and the receiver is unregistered in both
 * finish and onDestroy.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Gifts;
import net.dalrira.Sender;

public class ReceiveGiftDetailInfoActivity extends TitleBarActivity {

	private final String tag = "ReceiveGiftDetailInfoActivity";

	/**
	 * The same filter is used for the first registration and for the re-registrations done just
	 * before each unregister.
	 */
	private IntentFilter intentFilter = new IntentFilter();

	private Gifts gift = null;
	Gifts giftDetail = null;
	/**
	 * Stays the same list object for the life of the activity; bindGiftDetail clears and refills
	 * it.
	 */
	ArrayList<Sender> senderList = new ArrayList<Sender>();
	private ReceiveGiftDetailAdapter adapter = null;

	private MyListView contentListView;
	private ProgressBar progressBar;
	private RelativeLayout contentView;
	private NetworkedCacheableImageView giftIconView;
	private TextView giftNameView;
	private TextView giftDescView;
	private Bitmap bitmap = null;

	private AdapterView.OnItemClickListener itemClickListener = new SenderItemClickListener(this);

	Handler handler = new GiftDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, tag);

		setTitleBarActivityContentView(R.layout.receivegiftdetailinfo);

		gift = (Gifts) getIntent().getSerializableExtra("gift");
		// The receiver is registered before the request is broadcast, so a reply cannot arrive
		// unheard. initViews must run before requestGiftDetail because that method uses
		// progressBar.
		registerGiftReceiver();

		initViews();

		requestGiftDetail();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		// Registering just before unregistering lets the unregister go through even when the
		// receiver was already removed, as happens once both finish and onDestroy run. Any
		// exception is printed and ignored.
		try {
			registerReceiver(receiver, intentFilter);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.finish();
		App.unregisterActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases with false here and with true in onDestroy, both under the tag that the sender
		// adapter and the gift icon load images with.
		App.getApplication(this).getBitmapCache().releaseByTag(false, tag);
	}

	@Override
	protected void onDestroy() {
		App.getApplication(this).getBitmapCache().releaseByTag(true, tag);
		try {
			registerReceiver(receiver, intentFilter);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void registerGiftReceiver() {
		intentFilter
				.addAction(Events.NOTIFY_UI_GET_RECEVIE_GIFT_DETAIL_INFO);
		registerReceiver(receiver, intentFilter);
	}

	private BroadcastReceiver receiver = new GiftDetailReceiver(this);

	private void requestGiftDetail() {
		// Without a gift, nothing is requested and the progress bar keeps the visibility the
		// layout gave it.
		if (gift != null) {
			Intent intent = new Intent(
					Events.ACTION_REQUEST_GET_RECEIVE_GIFT_DETAIL_INFO);
			intent.putExtra("giftid", gift.getId());
			sendBroadcast(intent);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setCenterTextViewMessage(R.string.string_gifts);

		giftIconView = (NetworkedCacheableImageView) findViewById(R.id.receive_gift_icon_imageview);
		giftNameView = (TextView) findViewById(R.id.receive_gift_name_textview);
		giftDescView = (TextView) findViewById(R.id.receive_gift_name_desc_textview);
		contentListView = (MyListView) findViewById(R.id.receive_gift_detail_content_listview);
		progressBar = (ProgressBar) findViewById(R.id.receive_gift_details_progressBar);
		contentView = (RelativeLayout) findViewById(R.id.receive_gift_content_view);

		contentListView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * A null gift only hides the progress bar and empties the description. A gift without detail
	 * hides the sender area and leaves the name line untouched.
	 */
	final void bindGiftDetail() {

		progressBar.setVisibility(View.GONE);
		String desc = "";

		if (gift != null) {
			if (!StringUtil.isEmpty(gift.getFileId())) {
				giftIconView.loadImage(gift.getFileId(),
						false, 0f, tag, false, true);
			}
			setCenterTextViewMessage(gift.getName());
			String countDesc = gift.getName() + getString(R.string.string_x)
					+ gift.getSumCount();
			if (giftDetail != null) {
				String detailDesc = String.format(
						getString(R.string.string_receive_gift_desc1),
						gift.getName(), giftDetail.getPoints(),
						giftDetail.getGlamour());

				desc = giftDetail.getDesc();
				senderList.clear();
				senderList.addAll(giftDetail.getSenderList());
				// A new adapter is built on each bind around the same senderList. It is tagged so
				// its avatar bitmaps are released together with the activity's.
				adapter = new ReceiveGiftDetailAdapter(
						ReceiveGiftDetailInfoActivity.this, senderList);
				adapter.setRecyleTag(tag);
				contentListView.setFocusable(false);
				contentListView.setItemsCanFocus(false);
				contentListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// Only this money type changes the money_type background; other types keep the
				// layout's default.
				if (giftDetail.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)) {// 银币
					setBackgroundRes(R.id.money_type,
							R.drawable.gift_icon_silver_mini);
				}

				// The sender area is shown only when at least one sender is in the detail.
				if (senderList.size() > 0) {
					contentView.setVisibility(View.VISIBLE);
				} else {
					contentView.setVisibility(View.GONE);
				}

				giftNameView.setText(countDesc);
			} else {
				contentView.setVisibility(View.GONE);
			}

		}

		giftDescView.setText(desc);
	}
}
