/*
 * Screen that shows up to four on/off attention switches (online, word sign, audio sign, photos)
 * for the user named by the "jid" extra, and sends changes as broadcasts. onCreate broadcasts a
 * request for the current settings and registers attentionReceiver for the request and setting
 * result actions. initViews binds the rows and renders the four package-visible string fields
 * through updateSwitches. Each row click flips that field locally and broadcasts a one-field
 * AttentionSetting, and the progress shown before each broadcast is left to other code to clear.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;

import net.dalrira.AttentionSetting;

public class AttentionSettingActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout onlineAttentionLayout;
	private RelativeLayout wordSignAttentionLayout;
	private RelativeLayout audioSignAttentionLayout;
	private RelativeLayout photosAttentionLayout;
	private ImageView onlineAttentionSwitch;
	private ImageView wordSignAttentionSwitch;
	private ImageView audioSignAttentionSwitch;
	private ImageView photosAttentionSwitch;
	/**
	 * Target user id taken from the launching intent; it is null when the extra is absent and is
	 * forwarded unchanged in every broadcast.
	 */
	private String jid;
	/**
	 * Same key for App.registerActivity and both bitmap releases, so they all refer to this
	 * screen.
	 */
	private final String TAG = "AttentionSettingActivity";
	/**
	 * Each value is null or empty (row hidden), "on" (checked), or any other text (unchecked);
	 * these fields are the only record of current state.
	 */
	String onlineAttentionStr = null;
    String wordSignAttentionStr = null;
    String audioSignAttentionStr = null;
    String photosAttentionStr = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, TAG);
		// The settings request is broadcast before the receiver is registered and before the
		// layout is set.
		jid = getIntent().getStringExtra("jid");
		requestMyAttention(jid);
		registerAttentionReceiver();
		setContentRes(R.layout.guard_setting);
		findViewById(R.id.view_back).setOnClickListener(this);
		enableSldFinish(false);
	}

	private void registerAttentionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_REQUEST_MY_ATTENTION_RESULT);
		filter.addAction(Events.NOTIFY_UI_SETTING_MY_ATTENTION_RESULT);
		registerReceiver(attentionReceiver, filter);
	}
    
    /**
     * Must run after setContentRes, because every findViewById here depends on the guard_setting
     * layout. updateSwitches runs before the click listeners are attached, so a row is already
     * shown or hidden when it becomes clickable.
     */
    final void initViews() {
    	showView(R.id.sys_scroll);
    	onlineAttentionLayout = (RelativeLayout)findViewById(R.id.online_attention_layout);
        wordSignAttentionLayout = (RelativeLayout)findViewById(R.id.word_sign_attention_layout);
        audioSignAttentionLayout = (RelativeLayout)findViewById(R.id.audio_sign_attention_layout);
        photosAttentionLayout = (RelativeLayout)findViewById(R.id.photos_attention_layout);
        onlineAttentionSwitch = (ImageView)findViewById(R.id.online_attention_switch);
        wordSignAttentionSwitch = (ImageView)findViewById(R.id.word_sign_attention_switch);
        audioSignAttentionSwitch = (ImageView)findViewById(R.id.audio_sign_attention_switch);
        photosAttentionSwitch = (ImageView)findViewById(R.id.photos_attention_switch);
        updateSwitches(onlineAttentionStr, wordSignAttentionStr,audioSignAttentionStr,photosAttentionStr);
        
        onlineAttentionLayout.setOnClickListener(this);
        wordSignAttentionLayout.setOnClickListener(this);
        audioSignAttentionLayout.setOnClickListener(this);
        photosAttentionLayout.setOnClickListener(this);
	}

	/**
	 * Each argument is handled the same way. Null or empty hides its row. "on" shows the checked
	 * icon. Any other text shows the unchecked icon. For example, ("on", null, "off", "") shows
	 * online checked, shows audio sign unchecked, and hides the other two rows.
	 */
	void updateSwitches(String onlineAttention,String wordSignAttention, String audioSignAttention,
			String photosAttention) {
		if(TextUtils.isEmpty(onlineAttention)){
			goneView(onlineAttentionLayout);
		}else{
			showView(onlineAttentionLayout);
			if("on".equals(onlineAttention)){
				onlineAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else{
				onlineAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
			}
		}
		
		if(TextUtils.isEmpty(wordSignAttention)){
			goneView(wordSignAttentionLayout);
		}else{
			showView(wordSignAttentionLayout);
			if("on".equals(wordSignAttention)){
				wordSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else{
				wordSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
			}
		}
		
		if(TextUtils.isEmpty(audioSignAttention)){
			goneView(audioSignAttentionLayout);
		}else{
			showView(audioSignAttentionLayout);
			if("on".equals(audioSignAttention)){
				audioSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else{
				audioSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
			}
		}
		
		if(TextUtils.isEmpty(photosAttention)){
			goneView(photosAttentionLayout);
		}else{
			showView(photosAttentionLayout);
			if("on".equals(photosAttention)){
				photosAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else{
				photosAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
			}
		}
	}

    /**
     * These overrides only delegate to the base class and add no behaviour.
     */
    @Override
    public void loadBitmapDrawable() {
    	super.loadBitmapDrawable();
    }
    
    @Override
    public void destroyBitmapDrawable() {
    	super.destroyBitmapDrawable();
    }
    
    @Override
    protected void onResume() {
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
    
    @Override
    public void finish() {
    	super.finish();
    }
    
    @Override
    public void myNoTranstionFinish() {
    	super.myNoTranstionFinish();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    	// Releases this screen's cached bitmaps with false on stop, and with true after onDestroy.
    	App.getApplication(this).getBitmapCache().releaseBitmaps(false, TAG);
    }
    
    @Override
    protected void onDestroy() {
    	// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
    	// so that failure is caught and printed and teardown still reaches super.onDestroy.
    	try {
    		unregisterReceiver(attentionReceiver);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	super.onDestroy();
    	App.getApplication(this).getBitmapCache().releaseBitmaps(true, TAG);
    }
    
    @Override
    protected void initLastIntentData() {
    	super.initLastIntentData();
    }

    /**
     * Each row click flips its field only when the field is non-empty. "on" becomes "off", and any
     * other text becomes "on", so "off" becomes "on" and "yes" also becomes "on". The icon changes
     * before anything is sent, so the UI shows the new state at once.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.view_back:
        	finish();
			break;
        case R.id.online_attention_layout:
			if(!TextUtils.isEmpty(onlineAttentionStr)){
				if ("on".equals(onlineAttentionStr)) {
					onlineAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
					onlineAttentionStr = "off";
				} else {
					onlineAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
					onlineAttentionStr = "on";
				}
			}
			// The new AttentionSetting carries only the field for this row, so a click sends one
			// setting, not all four.
			AttentionSetting myAttention = new AttentionSetting();
			myAttention.setOnlineAttentionStr(onlineAttentionStr);
			sendAttentionSetting(myAttention, jid);
			break;
        case R.id.word_sign_attention_layout:
        	if(!TextUtils.isEmpty(wordSignAttentionStr) ){
				if ("on".equals(wordSignAttentionStr)) {
					wordSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
					wordSignAttentionStr = "off";
				} else {
					wordSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
					wordSignAttentionStr = "on";
				}
			}
        	AttentionSetting wordSignSetting = new AttentionSetting();
        	wordSignSetting.setWordSignAttentionStr(wordSignAttentionStr);
        	sendAttentionSetting(wordSignSetting, jid);
        	break;
        case R.id.audio_sign_attention_layout:
        	if(!TextUtils.isEmpty(audioSignAttentionStr) ){
				if ("on".equals(audioSignAttentionStr)) {
					audioSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
					audioSignAttentionStr = "off";
				} else {
					audioSignAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
					audioSignAttentionStr = "on";
				}
			}
        	AttentionSetting audioSignSetting = new AttentionSetting();
        	audioSignSetting.setAudioSignAttentionStr(audioSignAttentionStr);
        	sendAttentionSetting(audioSignSetting, jid);
        	break;
        case R.id.photos_attention_layout:
			if(!TextUtils.isEmpty(photosAttentionStr) ){
				if ("on".equals(photosAttentionStr)) {
					photosAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox);
					photosAttentionStr = "off";
				} else {
					photosAttentionSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
					photosAttentionStr = "on";
				}
			}
			AttentionSetting photosSetting = new AttentionSetting();
			photosSetting.setPhotosAttentionStr(photosAttentionStr);
			sendAttentionSetting(photosSetting, jid);
			break;
        }
    }
    
    /**  请求 关注的服务端数据 */
    private void requestMyAttention(String jid) {
		// When App.isSendDataEnable() is false, no broadcast goes out and no progress is shown.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent it = new Intent();
			it.setAction(Events.ACTION_REQUEST_MY_ATTENTION);
			it.putExtra("jid", jid);
			sendBroadcast(it);
		}
	}
	
    /**  设置 关注的服务端数据 */
	private void sendAttentionSetting(AttentionSetting myAttention, String jid) {
		// If sending is disabled, the field and icon already changed in onClick stay changed, but
		// nothing is sent.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent it = new Intent();
			it.setAction(Events.ACTION_REQUEST_SETTING_MY_ATTENTION);
			// Putting myAttention into the intent as an extra only compiles if AttentionSetting is
			// Serializable or Parcelable.
			it.putExtra("myAttention", myAttention);
			it.putExtra("jid", jid);
			sendBroadcast(it);
		}
	}

	/**
	 * Initialized when the activity object is constructed, so it already exists when onCreate
	 * registers it and when onDestroy unregisters it; it receives this activity.
	 */
	BroadcastReceiver attentionReceiver = new AttentionReceiver(this);
}
