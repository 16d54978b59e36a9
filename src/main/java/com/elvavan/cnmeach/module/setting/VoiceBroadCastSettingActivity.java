/*
 * Screen with one switch for new-voice broadcast, built on BaseActivity. Taps send a set-privacy
 * request through sendPrivacyStatus, and VoiceSettingReceiver handles the success reply. The
 * switch image is redrawn from App.sysSettings on each resume. Bitmaps cached under this screen's
 * tag are released in onStop and onDestroy.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

/**
 * Single toggle for new-voice broadcast. A tap sends the full privacy status with only this flag
 * inverted. The local setting takes the sent value when the server confirms it.
 */
public class VoiceBroadCastSettingActivity extends BaseActivity implements
View.OnClickListener {
	/**
	 * The tag names this screen both in App.registerActivity and as the key for releasing bitmaps.
	 */
	private final String tag = "VoiceBroadCastSettingActivity";

	private RelativeLayout attentionLayout;

	private ImageView attentionSwitch;

	/**
	 * Listens for NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS. It is registered in onCreate and
	 * unregistered in finish and in onDestroy.
	 */
	private BroadcastReceiver receiver = new VoiceSettingReceiver(this);

	/** The new-voice value the last request sent; a success stores it. */
	boolean sentNewVoice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		this.setContentRes(R.layout.audio_attention_setting);
		this.initViews();
		// The receiver is registered after the views exist, so a reply can reach a fully built
		// screen.
		this.registerPrivacyReceiver();
	}
	
	private void registerPrivacyReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
		this.registerReceiver(receiver, filter);
	}

	private void initViews() {
		this.showView(R.id.sys_scroll);
		findViewById(R.id.view_back).setOnClickListener(this);

		attentionLayout = (RelativeLayout) findViewById(R.id.voice_broadcast_attention_layout);
		attentionSwitch = (ImageView) findViewById(R.id.voice_broadcast_attention_switch);

		attentionLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The image is set from the stored flag before super.onResume, so a change confirmed while
		// away shows on return.
		updateSwitchImage();
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * A second unregister after finish throws IllegalArgumentException; it is caught and only
	 * printed, so both finish and onDestroy may call this.
	 */
	private void unregisterPrivacyReceiver(){
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		unregisterPrivacyReceiver();
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The stop path passes false and the destroy path passes true for the same tag.
		App.getApplication(this).getBitmapCache().releaseBitmaps(false, tag);
	}

	@Override
	protected void onDestroy() {
		// The receiver is removed before super.onDestroy runs.
		unregisterPrivacyReceiver();
		super.onDestroy();
		App.getApplication(this).getBitmapCache().releaseBitmaps(true, tag);
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.voice_broadcast_attention_layout:
			// The request carries the inverse of the stored flag, and the flag itself is not
			// changed here, so repeated taps before a reply send the same value again.
			if (App.sysSettings.isNewvoice()) {
				sendPrivacyStatus(false);
			} else {
				sendPrivacyStatus(true);
			}
			break;
		}

	}

	/**
	 * Draws from App.sysSettings.isNewvoice(), not from sentNewVoice, so the switch shows the last
	 * confirmed value.
	 */
	final void updateSwitchImage() {
		if (App.sysSettings.isNewvoice()) {
			attentionSwitch
			.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			attentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}

	}

	private void sendPrivacyStatus(boolean showNewVoice){
		Intent intent = new Intent(
				Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
		// The other four flags are copied from App.sysSettings so the request changes only
		// new-voice; showStrangerpic takes the isShield value.
		intent.putExtra("showPic", App.sysSettings.isShowPic());
		intent.putExtra("showDis", App.sysSettings.isShowDistance());
		intent.putExtra("showStrangerpic", App.sysSettings.isShield());
		intent.putExtra("isVisit", App.sysSettings.isVisit());
		intent.putExtra("showNewVoice", showNewVoice);
		// sentNewVoice is recorded before sending, so it already holds this value when the success
		// broadcast arrives.
		sentNewVoice = showNewVoice;
		sendBroadcast(intent);
	}

}
