/*
 * Lets the user choose one of three do-not-disturb modes, stored as the strings "0", "1" and "2"
 * in the shared App.sysSettings. A click on a mode button writes the new mode into the settings
 * and broadcasts it with Events.ACTION_REQUEST_SET_NEW_DND_STATE. It then redraws the three
 * checkbox images so exactly one is on. The checkboxes are read again from the settings on every
 * onResume, and the settings are saved through AccountManager on onStop.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.account.AccountManager;

public class SettingMyDnd extends TitleBarActivity {

	private Button strangerButton,
			        allerButton,
			        closeDndButton;
	private ImageView strangerSwitch,
	                  allerSwitch,
	                  closeDndSwitch;
	private final String activityName = "SettingSilentPeriod";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		App.registerActivity(SettingMyDnd.this, activityName);
		setTitleBarActivityContentView(R.layout.setting_mydnd);
		// The back view uses this activity's onClick, where the view_back case finishes the
		// screen.
		findViewById(R.id.view_back).setOnClickListener(this);
		leftUseImageButton(false);
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setLeftButtonClickListener(new SettingMyDndClickListener(this));
		setCenterTextViewMessage(R.string.string_setting_mydnd);
		initViews();
	}

	protected void onResume() {
		// Reading the state here keeps the checkboxes in step if the shared setting changed while
		// this screen was hidden.
		refreshDndState();
		setupView(findViewById(R.id.view_back));
		super.onResume();
	}

	private void initViews(){
		strangerButton = (Button)findViewById(R.id.stranger);
		allerButton = (Button)findViewById(R.id.aller);
		closeDndButton = (Button)findViewById(R.id.closednd);
		
		strangerSwitch = (ImageView)findViewById(R.id.stranger_switch);
		allerSwitch = (ImageView)findViewById(R.id.aller_switch);
		closeDndSwitch = (ImageView)findViewById(R.id.closednd_switch);
		strangerButton.setOnClickListener(this);
		allerButton.setOnClickListener(this);
		closeDndButton.setOnClickListener(this);
		
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Mode changes only update App.sysSettings in memory, so this save is what persists them.
		AccountManager.saveSystemSettings(App.sysSettings);
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.stranger:
			// The stranger button maps to "2", aller to "1", and the close button to "0";
			// refreshDndState uses the same mapping.
			setDndState("2");
			break;
		case R.id.aller:
			setDndState("1");
			break;
		case R.id.closednd:
			setDndState("0");
			break;
		}
		
	}
	
	private void setDndState(String state) {
	  	 // When App.isSendDataEnable() is false, the click does nothing at all: the setting,
	  	 // broadcast and checkboxes stay as they were.
	  	 if (App.isSendDataEnable()) {
	  		App.sysSettings.setIsInDndState(state);
	  		Intent requestNewDndIntent = new Intent(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
	  		// The new mode goes with the broadcast under the extra key "state".
	  		requestNewDndIntent.putExtra("state", state);
	  		App.ctx.sendBroadcast(requestNewDndIntent);
	  		refreshDndState();
	  	}
	}
	
	private void refreshDndState() {
		String currentState = App.sysSettings.getIsInDndState();
		resetSwitchImages();
		// "1" marks aller and "2" marks stranger. Any other value, including "0" or an unknown one
		// like "5", and values StringUtil.isEmpty reports as empty, all mark the close option.
		if(!StringUtil.isEmpty(currentState)){
			if(currentState.equals("1")){
				allerSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else if(currentState.equals("2")){
				strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}else{
				closeDndSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
			}
		}else{
			closeDndSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		}
		
	}
	
	private void resetSwitchImages(){
		strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		allerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		closeDndSwitch.setImageResource(R.drawable.setting_icon_checkbox);
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
}
