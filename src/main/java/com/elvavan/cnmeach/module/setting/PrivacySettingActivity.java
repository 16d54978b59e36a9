/*
 * Privacy screen with switches for showing distance, a stranger shield and a DND state, plus a row
 * that opens the user blacklist. The values live in App.sysSettings. A click changes one value
 * there and broadcasts a request to set the privacy or DND state. After every click the screen
 * broadcasts a request for fresh privacy status, repaints and saves the settings through
 * AccountManager. A PrivacyStatusReceiver built with this activity listens for the
 * get-privacy-status success event from setupView until onDestroy.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.blacklist.UserBlackListActivity;

public class PrivacySettingActivity extends TitleBarActivity {

    private boolean shield;
    private boolean showDistance;

    private ImageView showDistanceSwitch;
    private ImageView shieldSwitch;
    private ImageView strangerSwitch;
    /**
     * Kept as a field so the same instance is registered in setupView and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver privacyReceiver = new PrivacyStatusReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View inflatedView) {
        super.setupView(inflatedView);
        App.registerActivity(this, getClass().getSimpleName());
        setTitleBarActivityContentView(R.layout.activity_privacy_setting);
        setCenterTextViewMessage(R.string.string_privacy_setting);
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        bindViews();
        registerPrivacyReceiver();
        // refreshSwitches must come after bindViews, which finds the ImageViews it paints.
        refreshSwitches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The DND icon is read again from App.sysSettings on every resume.
        refreshDndState();
    }

    private void bindViews() {
        findViewById(R.id.btn_view_hide_loc).setOnClickListener(this);
        findViewById(R.id.shield_stranger_ll).setOnClickListener(this);
        findViewById(R.id.stranger_ll).setOnClickListener(this);
        findViewById(R.id.btn_user_blacklist).setOnClickListener(this);
        showDistanceSwitch = (ImageView) findViewById(R.id.view_hide_location_switch);
        shieldSwitch = (ImageView) findViewById(R.id.isshield_iv);
        strangerSwitch = (ImageView) findViewById(R.id.stranger_switch);
    }

    private void registerPrivacyReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
        registerReceiver(privacyReceiver, filter);
    }

    /**
     * Reloads both flags from App.sysSettings before painting, overwriting the local fields. The
     * shield icon shows checked when shield is false and unchecked when it is true.
     */
    final void refreshSwitches() {
        showDistance = App.sysSettings.isShowDistance();
        shield = App.sysSettings.isShield();
        if (showDistance) {
            showDistanceSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            showDistanceSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (shield) {
            shieldSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        } else {
            shieldSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        }
    }

    /**
     * Starts from the unchecked icon, so a state that StringUtil.isEmpty accepts stays unchecked;
     * only the exact value "2" shows checked.
     */
    private void refreshDndState(){
        String isinDndState = App.sysSettings.getIsInDndState();
        strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        if (StringUtil.isEmpty(isinDndState))
            return;
        if (isinDndState.equals("2")) {
            strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            strangerSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_view_hide_loc:
                // Each privacy request carries five flags. The toggled one comes from the field
                // just flipped, and the others are read from App.sysSettings or from a field
                // refreshSwitches loaded from it.
                intent = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
                showDistance = !showDistance;
                App.sysSettings.setShowDistanceState(showDistance);
                intent.putExtra("showDis", showDistance);
                intent.putExtra("showPic", App.sysSettings.isShowPic());
                intent.putExtra("showStrangerpic", App.sysSettings.isShield());
                intent.putExtra("isVisit", App.sysSettings.isVisit());
                intent.putExtra("showNewVoice", App.sysSettings.isNewvoice());
                sendBroadcast(intent);
                break;
            case R.id.shield_stranger_ll:
                intent = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
                shield = !shield;
                App.sysSettings.setShield(shield);
                intent.putExtra("showDis", showDistance);
                intent.putExtra("showPic", App.sysSettings.isShowPic());
                intent.putExtra("showStrangerpic", shield);
                intent.putExtra("isVisit", App.sysSettings.isVisit());
                intent.putExtra("showNewVoice", App.sysSettings.isNewvoice());
                sendBroadcast(intent);
                break;
            case R.id.stranger_ll:
                // Toggles between "2" and "0": any value other than "2" becomes "2".
                if(App.sysSettings.getIsInDndState().equals("2")){
                    setDndState("0");
                }else{
                    setDndState("2");
                }
                break;
            case R.id.btn_user_blacklist:
                intent = new Intent();
                intent.setClass(this, UserBlackListActivity.class);
                intent.putExtra("type", UserBlackListActivity.GET_PERSONAL);
                startMyActivity(intent);
                break;
        }
        // These three steps run after every click, including the blacklist row, so the settings
        // are saved even when nothing changed.
        sendBroadcast(new Intent(Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
        refreshSwitches();
        AccountManager.saveSystemSettings(App.sysSettings);
    }

    /**
     * Acts only while App.isSendDataEnable() is true. It stores the state before refreshDndState
     * runs, because that method reads App.sysSettings.
     */
    private void setDndState(String state){
        if(App.isSendDataEnable()){
            App.sysSettings.setIsInDndState(state);
            Intent intent = new Intent(Events.ACTION_REQUEST_SET_NEW_DND_STATE);
            intent.putExtra("state", state);
            App.ctx.sendBroadcast(intent);
            refreshDndState();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped because unregisterReceiver throws IllegalArgumentException when the receiver is
        // not registered.
        try {
            unregisterReceiver(privacyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
