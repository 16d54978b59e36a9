/*
 * Main settings menu screen: it lays out the menu rows, sends a version-check request, listens for
 * the result and routes each row tap to its own screen, web page, market rating or logout dialog.
 * Helper receiver and handler classes take this activity and call back into it. The receive-gift
 * and secret "new" badges come from per-account preferences keyed by username and are re-read in
 * onResume, while the play badge uses a key shared by all accounts and is decided when the views
 * are set up.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AndroidUtils;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.module.about.AboutActivity;
import com.elvavan.cnmeach.module.account.ChanagePwd;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.report.Feedback;
import com.elvavan.cnmeach.module.secret.SecretSettingActivtiy;

import net.dalrira.WebPageConfig;

public class SystemSettingActivity extends TitleBarActivity implements View.OnClickListener {

	private TextView newVersionAlert;

	/**
	 * Receives the version-check result. It is registered in setupView and unregistered in finish
	 * or onDestroy.
	 */
	private BroadcastReceiver receiver = new VersionCheckReceiver(this);
	Handler handler = new SystemSettingHandler(this);
	private ImageView receiveGiftNewTip;
	private ImageView secretNewTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setSligConfig(SligConfig.NON);
		// setupView gets null and builds the whole screen, including the version request and the
		// receiver registration, so both happen once per creation.
		setupView(null);

		enableSlidFinish(true);
	}

	/**
	 * Both account badges are re-read on each resume, so a flag stored on another screen shows
	 * when the user returns here.
	 */
	protected void onResume() {
		super.onResume();
		updateReceiveGiftTip();
		updateSecretTip();
	};


	@Override
	protected void setupView(View parent) {
		super.setupView(parent);

		App.registerActivity(SystemSettingActivity.this, getClass().getSimpleName());
		// The content view must be set before initViews, which looks up its views in it.
		setTitleBarActivityContentView(R.layout.main_setting);
		this.setCenterTextViewMessage(R.string.home_menu_set);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initViews();
		requestVersionCheck();
		registerUpdateReceiver();

		// Opening this screen clears the account's setting-gift tip flag, keyed by username plus
		// the constant.
		PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_SETTING_FORGIFT_TIP, false);
	}

	@Override
	public void finish() {
		// finish and onDestroy both unregister, so the later call finds the receiver already
		// removed.
		unregisterUpdateReceiver();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The screen may be destroyed without finish, for example on rotation.
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
	 * caught and only printed, so both finish and onDestroy may call this.
	 */
	private void unregisterUpdateReceiver() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The request is broadcast only when App.isSendDataEnable() is true; otherwise this screen
	 * asks for no check.
	 */
	private void requestVersionCheck(){
		if(App.isSendDataEnable()){
			sendBroadcast(new Intent(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE));
		}
	}

	/**
	 * The filter has only the check-result action, so the version receiver gets nothing else.
	 */
	private void registerUpdateReceiver(){
		IntentFilter intentFilter = new IntentFilter(Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		this.registerReceiver(receiver, intentFilter);
	}

	/**
	 * Reads the shared App.isSecondVersionAlert flag on each call; newVersionAlert is set in
	 * initViews, so this must not run before setupView.
	 */
	final void updateNewVersionAlert(){
		if(App.isSecondVersionAlert){
			newVersionAlert.setVisibility(View.VISIBLE);

		}else{
			newVersionAlert.setVisibility(View.GONE);

		}
	}

	private void initViews(){
		newVersionAlert = (TextView)this.findViewById(R.id.new_version_alert);
		receiveGiftNewTip = (ImageView)findViewById(R.id.iv_receive_gift_new_tip);
		secretNewTip = (ImageView)findViewById(R.id.iv_secret_new_tip);

		View view = findViewById(R.id.btn_feedback);
		// Channels 1 and 2 give the feedback row a different background; any other channel id
		// keeps the layout's.
		switch (App.channelId) {
		case 1:
		case 2:
			view.setBackgroundResource(R.drawable.setting_bg_2center_selector);
			break;
		default:
			break;
		}
		view.setOnClickListener(SystemSettingActivity.this);
		this.findViewById(R.id.btn_system_setting).setOnClickListener(this);
		this.findViewById(R.id.btn_privacy_setting).setOnClickListener(this);
		this.findViewById(R.id.rl_receive_gift_setting).setOnClickListener(this);
		this.findViewById(R.id.rl_secret_setting).setOnClickListener(this);
		this.findViewById(R.id.btn_play_meach).setOnClickListener(this);
		this.findViewById(R.id.btn_grading).setOnClickListener(this);
		this.findViewById(R.id.btn_about).setOnClickListener(this);
		this.findViewById(R.id.btn_logout).setOnClickListener(this);
		this.findViewById(R.id.btn_edit_password).setOnClickListener(this);
		// The left title button is wired to SettingPlazaClickListener rather than to this
		// activity.
		this.findViewById(R.id.button_left).setOnClickListener(new SettingPlazaClickListener(this));

		// The play tip shows until FIRST_INTO_PLAY_MEACH is true, with false as the default; the
		// btn_play_meach click stores true.
		if (PreferenceUtils.getBooleanVal(MyConstants.FIRST_INTO_PLAY_MEACH, false)) {
			findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.GONE);
		} else {
			findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.VISIBLE);
		}
	}

	private void updateSecretTip(){
		// The secret tip defaults to visible for an account with no stored flag; the
		// rl_secret_setting click stores false.
		if(PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_MIMI_TIP, true)){
			secretNewTip.setVisibility(View.VISIBLE);
		}else{
			secretNewTip.setVisibility(View.GONE);
		}
	}

	private void updateReceiveGiftTip(){
		// Defaults to visible for an account with no stored flag; nothing in this class stores
		// false for this key.
		if(PreferenceUtils.getBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_RECEIVE_GIFT_SETTING_TIP, true)){
			receiveGiftNewTip.setVisibility(View.VISIBLE);
		}else{
			receiveGiftNewTip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first for every view, so the title bar base class sees each click
		// too.
		super.onClick(v);
		// A fresh Intent and WebPageConfig are made per click; only the play case uses the config.
		Intent intent = new Intent();
		WebPageConfig config = new WebPageConfig();
		switch (v.getId()) {

		case R.id.btn_system_setting:
			UmengUtils.onEvent(SystemSettingActivity.this, "ENTER_SYSTEM_SETTINGS", null, null);
			intent.setClass(SystemSettingActivity.this, SystemSetting.class);
			startMyActivity(intent);
			break;
		case R.id.btn_privacy_setting:
			intent.setClass(SystemSettingActivity.this, PrivacySettingActivity.class);
			startMyActivity(intent);	
			break;
		case R.id.btn_edit_password:
			UmengUtils.onEvent(SystemSettingActivity.this, "EDIT_PASSWORD", null, null);
			intent.setClass(SystemSettingActivity.this, ChanagePwd.class);
			startMyActivity(intent);	
			break;
		case R.id.rl_receive_gift_setting:
			intent.setClass(SystemSettingActivity.this, ReceiveGiftSettingActivity.class);
			startMyActivity(intent);
			break;

		case R.id.rl_secret_setting:
			// The tip flag is cleared before the level check, so the badge goes away even when
			// access is refused.
			PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_MIMI_TIP, false);
			// The level is stored as a string and parsed here; level 3 and up opens the secret
			// screen, lower levels get a short toast.
			if(Integer.parseInt(App.myVcard.getExperience().getLevel()) >= 3){
				SecretSettingActivtiy.start(SystemSettingActivity.this);
			}else {
				Toast.makeText(this, "用户等级达到3级才能使用该功能哦", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.btn_play_meach:
			config = new WebPageConfig();
			config.setTitle(getString(R.string.txt_play_meach));
			// The page address is MEACH_INFO plus a lan query parameter holding the current
			// language, passed to WebViewActivity under the "config" extra.
			config.setUrl(App.mVersionConfig.MEACH_INFO+"?lan="+App.getCurrentLanguage());
			intent = new Intent();
			intent.setClass(SystemSettingActivity.this, WebViewActivity.class);
			intent.putExtra("config", config);
			startMyActivity(intent);

			// The flag is stored and the badge hidden at once, without waiting for the next
			// resume.
			PreferenceUtils.saveBooleanVal(MyConstants.FIRST_INTO_PLAY_MEACH, true);
			findViewById(R.id.iv_paly_meach_new_tip).setVisibility(View.GONE);
			break;
		case R.id.btn_feedback:
			// This event carries one key and value pair, unlike the others here, which pass null.
			UmengUtils.onEvent(SystemSettingActivity.this, "EDIT_FEEDBACK", new String[]{"动作"}, new String[]{"编辑"});
			intent.setClass(SystemSettingActivity.this, Feedback.class);
			startMyActivity(intent);

			break;
		case R.id.btn_grading:
			UmengUtils.onEvent(this, "ENTER_MEACH_SCORE", null, null);	
			AndroidUtils.openMarketRating(this);
			break;

		case R.id.btn_about:
			UmengUtils.onEvent(SystemSettingActivity.this, "ENTER_ABOUT", null, null);

			intent.setClass(SystemSettingActivity.this, AboutActivity.class);
			startMyActivity(intent);
			break;
		case R.id.btn_logout:
			// This only shows the dialog; logging off happens in LogoffClickListener when its left
			// key is pressed.
			showLogoutDialog();
		default:
			break;
		}
	}


	private void showLogoutDialog(){
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(SystemSettingActivity.this, false);
		// The creator is passed to the listener along with this activity.
		creator.setLeftKeyListener(new LogoffClickListener(this, creator));
		String msg = getString(R.string.chat_main_setting_exit_msg);
		creator.setMessage(msg);
		creator.setTitle(getString(R.string.home_dialog_title));
		creator.showDialog();
	}

}
