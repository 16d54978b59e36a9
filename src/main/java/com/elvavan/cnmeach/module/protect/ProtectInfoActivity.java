/*
 * Shows one protection relationship between the user in the "jid" extra and the protector in the
 * "protector" extra, and routes the page's buttons to dialogs or to other protect screens.
 * onCreate reads the extras, sets up the title and edit button, binds clicks and registers a
 * receiver for three result actions. Every onResume starts a ProtectInfoTask when both ids are
 * present. The making-stone button runs its choice through onClick and then onMadeStone, keyed on
 * the stone id. The receiver is unregistered on either finish path and again in onDestroy, and
 * each call absorbs the exception from unregistering twice.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;

import java.util.ArrayList;

import net.dalrira.ProtectInfo;
import net.dalrira.Stone;

public class ProtectInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	/**
	 * These fields are package-private, so other classes in this package can reach them; no method
	 * in this class assigns protectInfo, stone or level.
	 */
	String jid;
	String protector;
	ProtectInfo protectInfo;
	Stone stone;
	private String nick;

	private ImageButton editButton;

	// Main View start
	RelativeLayout titleLayout;
	ImageView protectIcon;
	ImageView protectName;
	TextView daysView;
	TextView currentRankView;
	TextView cancelProtectView;
	TextView accelerateView;
	TextView continueView;
	RelativeLayout madeStoneLayout;
	ImageView sincerityStoneImage;
	TextView madeOrLookStoneView;

	// Main View end

	// Description views start
	private TextView descText1;
	private TextView descText2;
	private TextView descText3;
	private TextView descText4;
	private TextView descText5;
	private TextView descText6;
	/**
	 * Holds the six description views in id order, desc_text1 to desc_text6, so that index j
	 * matches the j-th description.
	 */
	ArrayList<TextView> descTextViews = new ArrayList<TextView>();

	// Description views end

	int level;

	/**
	 * Registered in onCreate and unregistered in both finish paths. It is also unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver receiver = new ProtectInfoReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name tag pairs with App.unregisterActivity, which both finish paths call; onDestroy
		// does not call it.
		App.registerActivity(this, "ProtectInfoActivity");

		setContentRes(R.layout.protect_info_layout);
		initViews();
		bindListeners();
		registerReceivers();
	}

	@Override
	protected void onResume() {
		// The request repeats on every resume, so the page reloads after returning from a screen
		// opened here. It is skipped if either extra was missing.
		if (jid != null && protector != null) {
			requestProtectInfo(jid, protector);
		}
		super.onResume();

	}

	@Override
	public void finish() {
		// Both finish paths unregister the receiver and the activity in the same order before
		// delegating to the base class.
		unregisterReceivers();
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		unregisterReceivers();
		App.unregisterActivity(this);
		super.myNoTranstionFinish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}

	/**
	 * unregisterReceiver throws when the receiver is no longer registered, which happens when
	 * onDestroy runs after a finish path; the catch only prints that exception.
	 */
	private void unregisterReceivers() {
		try {
			this.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {

		// The extras are read here, so every later step in onCreate and every request sees the
		// values from the launching intent.
		this.jid = this.getIntent().getStringExtra("jid");
		this.protector = this.getIntent().getStringExtra("protector");
		this.nick = this.getIntent().getStringExtra("nick");

		backButton = (ImageButton) findViewById(R.id.view_back);
		editButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		editButton.setImageResource(R.drawable.icon_edit_phote);
		titleView = (TextView) findViewById(R.id.title);
		// The "protector" extra must be present, since equals is called on it. When it is the
		// signed-in user's own jid, the title uses the "me" text and the edit button is shown;
		// otherwise the title uses the "nick" extra and the button is hidden.
		if (protector.equals(App.myVcard.getJid())) {
			showText(titleView, getString(R.string.string_me)
					+ getString(R.string.string_person_is_protect_info));
			this.showView(editButton);
		} else {
			showText(titleView,
					nick + getString(R.string.string_person_is_protect_info));
			goneView(editButton);
		}

		titleLayout = (RelativeLayout) findViewById(R.id.props_buy_prop_title_view);
		protectIcon = (ImageView) findViewById(R.id.protect_icon_imageview);
		protectName = (ImageView) findViewById(R.id.protect_name);
		daysView = (TextView) findViewById(R.id.days);
		currentRankView = (TextView) findViewById(R.id.current_rank);
		cancelProtectView = (TextView) findViewById(R.id.cancel_protect);
		accelerateView = (TextView) findViewById(R.id.accelerate_protect);
		madeStoneLayout = (RelativeLayout) findViewById(R.id.made_sincerity_stone);
		madeOrLookStoneView = (TextView) findViewById(R.id.made_or_look_stone);
		continueView = (TextView) findViewById(R.id.continue_protect);
		sincerityStoneImage = (ImageView) findViewById(R.id.sincerity_stone_img);

		descText1 = (TextView) findViewById(R.id.desc_text1);
		descText2 = (TextView) findViewById(R.id.desc_text2);
		descText3 = (TextView) findViewById(R.id.desc_text3);
		descText4 = (TextView) findViewById(R.id.desc_text4);
		descText5 = (TextView) findViewById(R.id.desc_text5);
		descText6 = (TextView) findViewById(R.id.desc_text6);

		descTextViews.add(descText1);
		descTextViews.add(descText2);
		descTextViews.add(descText3);
		descTextViews.add(descText4);
		descTextViews.add(descText5);
		descTextViews.add(descText6);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		cancelProtectView.setOnClickListener(this);
		accelerateView.setOnClickListener(this);
		editButton.setOnClickListener(this);
		madeStoneLayout.setOnClickListener(this);
		// The continue view gets its listener through the base-class helper rather than a direct
		// setOnClickListener call.
		setViewOnclickListener(continueView, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_edit_or_save:
			// Passes the current level so the settings screen opens in the state of this
			// protection.
			Intent intent = new Intent(ProtectInfoActivity.this,
					AttentionSettingActivity.class);
			intent.putExtra("jid", jid);
			intent.putExtra("level", level);
			this.startMyActivity(intent);
			break;
		case R.id.made_sincerity_stone:
			// Stone id "0" shows the confirm dialog. Any other non-empty id, such as "12", goes to
			// onMadeStone, which opens MadeSincerityStoneActivity with id "12". A null stone or an
			// empty id also goes to onMadeStone, which then requests a new stone.
			if (stone != null && !StringUtil.isEmpty(stone.getId())) {
				if (stone.getId().equals("0")) {
					showMadeStoneDialog();
				} else {
					onMadeStone();
				}
			} else {
				onMadeStone();
			}
			break;
		case R.id.accelerate_protect:
			// Levels 1 and 2 have higher tiers to offer. Level 0, the default while nothing has
			// set it, also passes this test, and then showUpgradeOptions builds a null item list.
			if (level < 3) {
				showUpgradeOptions(level);
			}
			break;
		case R.id.continue_protect:
			openEnableProtect();
			break;
		case R.id.cancel_protect:
			if (jid != null && protector != null) {
				showCancelProtectDialog();
			}
			break;
		}
	}

	private void openEnableProtect() {
		Intent intent = new Intent(ProtectInfoActivity.this,
				EnableProtectActivity.class);
		intent.putExtra("isBuyProtect", true);
		intent.putExtra("jid", jid);
		this.startMyActivity(intent);
	}

	private void showMadeStoneDialog() {
		String messageTemp = getString(R.string.string_made_sincerity_stone_dialog_notice);
		String message = messageTemp;
		// The template takes the tier name, the stone name and stone.getNeedDay(). For a level
		// outside 1 to 3 the unformatted template is shown. stone is non-null here, because
		// onClick calls this method only after checking it.
		switch (level) {
		case 1:
			message = String.format(messageTemp,
					getString(R.string.string_protect_heart),
					getString(R.string.string_red_heart_stone),
					stone.getNeedDay());
			break;
		case 2:
			message = String.format(messageTemp,
					getString(R.string.string_protect_angel),
					getString(R.string.string_sea_heart_stone),
					stone.getNeedDay());
			break;
		case 3:
			message = String.format(messageTemp,
					getString(R.string.string_protect_god),
					getString(R.string.string_zijin_heart_stone),
					stone.getNeedDay());
			break;
		}

		AlertDialogCreator alertDialogUtilTwoButton = AlertDialogCreator
				.createTwoButtonNormalDialog(ProtectInfoActivity.this, false);
		alertDialogUtilTwoButton
				.setTitle(getString(R.string.string_made_sincerity_stone));
		alertDialogUtilTwoButton.setMessage(message);
		alertDialogUtilTwoButton
				.setLeftKeyListener(new MadeStoneDialogListener(this));
		alertDialogUtilTwoButton.showDialog();
	}

	private void requestMadeStone() {
		// When sending is disabled nothing happens, and no progress indicator is shown.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			MadeStoneTask madeStoneTask = new MadeStoneTask(
					ProtectInfoActivity.this);
			madeStoneTask.execute("");
		}
	}

	/**
	 * Package-visible and final so that helper classes in this package, such as the dialog
	 * listener, can call it. It repeats the stone check from onClick: id "0" or no stone sends a
	 * make-stone request, and any other id opens the stone screen with id, jid and level.
	 */
	final void onMadeStone() {
		Intent intent = new Intent(ProtectInfoActivity.this,
				MadeSincerityStoneActivity.class);
		if (stone != null && !StringUtil.isEmpty(stone.getId())) {
			if (stone.getId().equals("0")) {
				requestMadeStone();
			} else {
				intent.putExtra("id", stone.getId());
				intent.putExtra("jid", jid);
				intent.putExtra("level", level);
				this.startMyActivity(intent);
			}
		} else {
			requestMadeStone();
		}
	}

	private void showCancelProtectDialog() {
		AlertDialogCreator alertDialogUtilTwoButton = AlertDialogCreator
				.createTwoButtonNormalDialog(ProtectInfoActivity.this, false);
		alertDialogUtilTwoButton.setTitle(getString(R.string.string_cancel_protect));
		alertDialogUtilTwoButton.setMessage(getString(R.string.string_cancel_protect_detail_notify_info));
		alertDialogUtilTwoButton
				.setLeftKeyListener(new CancelProtectListener(this));
		alertDialogUtilTwoButton.showDialog();

	}

	/**
	 * The parameter shadows the field. Level 1 offers two items (god, angel), level 2 offers one
	 * (god), and any other value yields null.
	 */
	private void showUpgradeOptions(int level) {
		final String[] items;
		switch (level) {
		case 1:
			items = new String[2];
			items[0] = getString(R.string.string_upgreade_become_protect_god);
			items[1] = getString(R.string.string_upgreade_become_protect_angel);
			break;
		case 2:
			items = new String[1];
			items[0] = getString(R.string.string_upgreade_become_protect_god);
			break;
		default:
			items = null;
		}

		AlertDialogCreator dialog = AlertDialogCreator
				.createNoButtonWithListItemDialog(ActivityManager
						.getActivityManager().getCurrentActivity(), false, items);
		dialog.setItemClickListener(new UpgradeOptionListener(this));
		dialog.showDialog();

	}

	/**
	 * The source tier goes into the "level" extra, which UpGreadeProtectActivity reads to request
	 * its price list.
	 */
	void startUpgradeActivity(int from, String jid) {
		Intent intent = new Intent(ProtectInfoActivity.this,
				UpGreadeProtectActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("level", from);
		startMyActivity(intent);
	}

	private void requestProtectInfo(String jid, String protector) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			ProtectInfoTask protectInfoTask = new ProtectInfoTask(
					ProtectInfoActivity.this, jid, protector);
			protectInfoTask.execute("");
		}
	}

	/**
	 * Package-visible so the cancel dialog's listener can call it. It broadcasts the removal
	 * request, and its outcome is delivered as NOTIFY_UI_REQUEST_REMOVE_PROTECT_RESULT, one of the
	 * registered actions. The progress indicator is shown here but is not hidden by this class.
	 */
	final void sendRemoveProtect(String jid, String protector) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_REMOVE_PROTECT);
			intent.putExtra("jid", jid);
			intent.putExtra("protector", protector);
			sendBroadcast(intent);
		}
	}

	private void registerReceivers() {
		// Registers the info result, the removal result and the made-stone result, one for each
		// kind of request this screen sends.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECT_INFO_RESULT);
		filter.addAction(Events.NOTIFY_UI_REQUEST_REMOVE_PROTECT_RESULT);
		filter.addAction(Events.NOTIFY_UI_MADE_STONE_RESULT);
		registerReceiver(receiver, filter);
	}
}
