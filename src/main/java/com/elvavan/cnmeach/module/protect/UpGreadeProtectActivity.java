/*
 * Shows the price options for a higher protection tier and sends the upgrade once the user
 * confirms one. onCreate reads "jid" and "level", requests the price list for that level when jid
 * is non-empty and level non-zero, and registers for the price-list and upgrade results.
 * showProtectItems inflates one row per entry of protectInfos, tags each row with its ProtectInfo
 * and gives it the shared item listener. showConfirmDialog builds the cost summary and attaches
 * the confirm and cancel listeners, and requestUpgrade broadcasts the chosen option's id together
 * with jid.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;

public class UpGreadeProtectActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private ImageButton editButton;
	private TextView titleView;

	private LinearLayout contentLayout;
	private RelativeLayout titleLayout;
	private ImageView protectIcon;
	private ImageView protectName;
	private ArrayList<TextView> descTextViews = new ArrayList<TextView>();

	/**
	 * Package-visible so other classes in this package can fill it before calling
	 * showProtectItems.
	 */
	ArrayList<ProtectInfo> protectInfos = new ArrayList<ProtectInfo>();
	String jid;
	/**
	 * Holds 30 days in seconds, 2,592,000, so durations are divided as seconds; weekMillis is
	 * likewise 604,800.
	 */
	private long monthMillis = 30 * 24 * 60 * 60;
	private long weekMillis = 7 * 24 * 60 * 60;

	/**
	 * Zero means the "level" extra was absent, and then no price list is requested.
	 */
	private int level = 0;

	AlertDialogUtil dialog = null;
	ProtectInfo selectedInfo = null;

	/**
	 * A single listener serves all rows; each row carries its own ProtectInfo as its tag.
	 */
	private View.OnClickListener itemClickListener = new ProtectItemClickListener(
			this);

	private BroadcastReceiver receiver = new UpgradeReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "UpGreadeProtectActivity");

		setContentRes(R.layout.upgreade_protect_layout);
		initViews();
		bindListeners();
		// The request goes out before the receiver is registered later in this method.
		if (!StringUtil.isEmpty(jid) && level != 0) {
			requestPriceList(level);
		}
		registerReceivers();
	}

	@Override
	public void finish() {
		unregisterReceivers();
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}

	private void initViews() {

		this.jid = getIntent().getStringExtra("jid");
		this.level = getIntent().getIntExtra("level", 0);
		backButton = (ImageButton) findViewById(R.id.view_back);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		titleView = (TextView) findViewById(R.id.title);
		showText(titleView, getString(R.string.accelerate_protect));
		this.showView(editButton);
		editButton.setImageResource(R.drawable.info_white_title);

		contentLayout = (LinearLayout) findViewById(R.id.props_buy_prop_content_view);
		titleLayout = (RelativeLayout) findViewById(R.id.props_buy_prop_title_view);

		protectIcon = (ImageView) findViewById(R.id.protect_icon_imageview);
		protectName = (ImageView) findViewById(R.id.protect_name);
		TextView descText1 = (TextView) findViewById(R.id.desc_text1);
		TextView descText2 = (TextView) findViewById(R.id.desc_text2);
		TextView descText3 = (TextView) findViewById(R.id.desc_text3);
		TextView descText4 = (TextView) findViewById(R.id.desc_text4);
		TextView descText5 = (TextView) findViewById(R.id.desc_text5);
		TextView descText6 = (TextView) findViewById(R.id.desc_text6);

		descTextViews.add(descText1);
		descTextViews.add(descText2);
		descTextViews.add(descText3);
		descTextViews.add(descText4);
		descTextViews.add(descText5);
		descTextViews.add(descText6);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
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
		}
	}

	private void openIntroduction(String url) {
		WebViewManager.getInstance().gotoRenownValueActivity(this, url);
	}

	/**
	 * Package-visible and final so other package classes can call it after filling protectInfos.
	 * The counter marks the first row, which gets the yellow style and white text; later rows get
	 * the grey style.
	 */
	final void showProtectItems() {
		if (protectInfos != null && protectInfos.size() > 0) {
			int i = 0;
			for (ProtectInfo protectInfo : protectInfos) {
				i++;
				View layout = App.layoutinflater.inflate(
						R.layout.item_enable_protect, null);
				TextView avgText = (TextView) layout
						.findViewById(R.id.props_buy_prop_item_avg_textview);
				TextView saveText = (TextView) layout
						.findViewById(R.id.props_buy_prop_item_save_textview);
				TextView priceText = (TextView) layout
						.findViewById(R.id.props_buy_prop_item_price_textview);
				if (i == 1) {
					avgText.setBackgroundResource(R.drawable.yellow_button_selector);
					avgText.setTextColor(Color.parseColor("#ffffff"));
				} else {
					avgText.setBackgroundResource(R.drawable.dialogbox_button_share_selector);
					avgText.setTextColor(Color.parseColor("#8a8a8a"));
				}
				// A null entry still gets a row, but its three texts stay as inflated.
				if (protectInfo != null) {
					avgText.setText(averagePriceText(protectInfo));
					saveText.setText(savePriceText(protectInfo));
					priceText.setText(priceDurationText(protectInfo));

				}
				layout.setTag(protectInfo);
				layout.setOnClickListener(itemClickListener);
				contentLayout.setVisibility(View.VISIBLE);
				contentLayout.addView(layout);

				// Runs once per entry, so each entry overwrites the description views from index
				// 0. With three entries the third entry's lines end up shown, and views beyond its
				// count keep the earlier entries' text.
				fillDescriptions(protectInfo.getDesc(), descTextViews);
			}
			// Header art follows the tier passed in "level"; any value outside 1 to 3 leaves the
			// layout's default art.
			switch (level) {
			case 1:
				titleLayout
						.setBackgroundResource(R.drawable.guard_information_xing_bg);
				protectIcon
						.setImageResource(R.drawable.guard_information_icon_xing_big);
				protectName
						.setImageResource(R.drawable.guard_list_tittle_xing);
				break;
			case 2:
				titleLayout
						.setBackgroundResource(R.drawable.guard_information_tianshi_bg);
				protectIcon
						.setImageResource(R.drawable.guard_information_icon_tianshi_big);
				protectName
						.setImageResource(R.drawable.guard_list_tittle_tianshi);
				break;
			case 3:
				titleLayout
						.setBackgroundResource(R.drawable.guard_information_shen_bg);
				protectIcon
						.setImageResource(R.drawable.guard_information_icon_shen_big);
				protectName.setImageResource(R.drawable.guard_list_tittle_shen);
				break;
			}
		} else {
			// A null or empty list hides the whole content area.
			contentLayout.setVisibility(View.GONE);
		}

	}

	private void fillDescriptions(ArrayList<String> desc,
			ArrayList<TextView> views) {
		// Fills the views only when there are at most six descriptions; with seven, none are set.
		// Views past the description count keep their current text and visibility.
		if (desc.size() <= views.size()) {
			for (int j = 0; j < desc.size(); j++) {
				TextView view = views.get(j);
				view.setText(desc.get(j));
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	void showConfirmDialog(final ProtectInfo protectInfo) {
		// Only one confirm dialog exists at a time; any earlier one is dismissed first.
		if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
		this.selectedInfo = protectInfo;
		int month = 0;
		if (selectedInfo.getDuration() != 0) {
			month = (int) (selectedInfo.getDuration() / monthMillis);
		}
		String strCon = getString(R.string.string_super_protect_enable_dialog_base);
		View dialogView = App.layoutinflater.inflate(
				R.layout.chat_send_gift_diglog_content_view, null);
		NetworkedCacheableImageView icon = (NetworkedCacheableImageView) dialogView
				.findViewById(R.id.icon);
		TextView msg = (TextView) dialogView.findViewById(R.id.msg);
		CheckBox gback = (CheckBox) dialogView.findViewById(R.id.checkbox);
		LinearLayout lv = (LinearLayout) dialogView
				.findViewById(R.id.dialog_content_view2);

		// The icon loads only when the option has a non-empty prop file id.
		if (protectInfo != null && !StringUtil.isEmpty(protectInfo.getPropFileId())) {
			icon.loadImage(App.getBareFileId(protectInfo.getPropFileId()), false, 0f,
					"UpGreadeProtectActivity", false, true);

		}
		String name = "";
		String cost = "";
		String duration = "";
		switch (level) {
		case 1:
			name = getString(R.string.string_protect_heart);
			break;
		case 2:
			name = getString(R.string.string_protect_angel);
			break;
		case 3:
			name = getString(R.string.string_protect_god);
			break;
		}

		// Money type 0 uses the gold label and 1 the yuanbao label; any other value leaves the
		// currency text empty.
		switch (protectInfo.getMoneyType()) {
		case 0:
			cost = getString(R.string.exchange_gold_title);
			break;
		case 1:
			cost = getString(R.string.string_yuanbao);
			break;
		}

		final long monthes = protectInfo.getDuration() / monthMillis;
		final long weeks = protectInfo.getDuration() / weekMillis;

		// Duration 5,184,000 seconds gives monthes 2 and "/2" plus the month unit. Duration
		// 1,209,600 gives weeks 2 and "/2" plus the week unit. Anything under 604,800 adds no
		// duration text.
		if (protectInfo.getDuration() >= 30 * 24 * 60 * 60) {
			duration = "/" + String.valueOf(monthes)
					+ getString(R.string.string_props_buy_durtion);
		} else if (protectInfo.getDuration() >= 7 * 24 * 60 * 60) {
			duration = "/" + String.valueOf(weeks) + getString(R.string.week);
		}
		// The message reads base text, tier name, duration, cost prompt, total price and currency,
		// in that order.
		strCon += name;
		strCon += duration;
		strCon += getString(R.string.string_cost_alert);
		strCon += selectedInfo.getTotalPrice();
		strCon += cost;

		msg.setText(strCon);

		dialog = new AlertDialogUtil(UpGreadeProtectActivity.this, false, true,
				name, strCon, dialogView);
		dialog.setMessage(strCon);
		dialog.setLeftButtonName(getString(R.string.dialog_accp));
		dialog.setRightButtonName(getString(R.string.dialog_cancel));
		dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		dialog.setLeftKeyListener(new ConfirmUpgradeListener(this, protectInfo));
		dialog.setRightKeyListener(new CancelUpgradeListener(this));
		dialog.showDialog();
	}

	/**
	 * Package-visible so the confirm listener can call it with the selected option's id. It is
	 * skipped when there is no network.
	 */
	void requestUpgrade(String jid, String id) {
		if (App.isNetAviable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_UPGRADE_PROTECT_LEVEL);
			intent.putExtra("jid", jid);
			intent.putExtra("id", id);
			this.sendBroadcast(intent);
		}
	}

	private String averagePriceText(ProtectInfo protectInfo) {
		// Money type 0 takes the gold suffix; every other type takes the generic suffix.
		if (protectInfo.getMoneyType() == 0) {
			return getString(R.string.string_props_buy_avg)
					+ protectInfo.getAveragePrice()
					+ getString(R.string.string_props_buy_avg_gold_price);
		}
		return getString(R.string.string_props_buy_avg)
				+ protectInfo.getAveragePrice()
				+ getString(R.string.string_props_buy_avg_price);
	}

	private String savePriceText(ProtectInfo protectInfo) {
		return String.format(getString(R.string.string_props_buy_save_price),
				protectInfo.getSave()) + getString(R.string.string_con);
	}

	private String priceDurationText(ProtectInfo protectInfo) {
		// Integer division in 30-day units: 5,184,000 gives 2, and 604,800 gives 0, so short
		// options show "/0".
		long months = protectInfo.getDuration() / monthMillis;

		if (protectInfo.getMoneyType() == 0) {
			return protectInfo.getTotalPrice()
					+ getString(R.string.exchange_gold_title) + "/" + months
					+ getString(R.string.string_props_buy_durtion);

		}
		return protectInfo.getTotalPrice()
				+ getString(R.string.string_yuanbao) + "/" + months
				+ getString(R.string.string_props_buy_durtion);

	}

	private void requestPriceList(int level) {
		if (App.isNetAviable()) {
			showLoadingProgress();
			Intent intent = new Intent(
					Events.ACTION_REQUEST_PROTECT_PRICE_LIST);
			// Only the level is sent; the price list does not depend on jid.
			intent.putExtra("level", level);
			this.sendBroadcast(intent);
		}
	}

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PROTECT_PRICE_LIST_RESULT);
		filter.addAction(Events.NOTIFY_UI_UPGRADE_PROTECT_LEVEL_RESULT);
		registerReceiver(receiver, filter);
	}

	private void unregisterReceivers() {
		// finish and onDestroy both call this method, so the second call throws and is caught
		// here.
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
