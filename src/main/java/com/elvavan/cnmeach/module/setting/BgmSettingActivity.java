/*
 * Screen with three background-music switches: one backed by the BGM flag in App.sysSettings and
 * two backed by SoundSettingUtil. onCreate builds the layout, copies the three stored flags into
 * boolean fields and paints the switch icons from them. Each click flips one field, writes it
 * straight back to its store and repaints all three icons. The activity registers itself with App
 * when created and unregisters in both finish paths.
 */
package com.elvavan.cnmeach.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.SoundSettingUtil;

public class BgmSettingActivity extends TitleBarActivity {
    private final String TAG = "BgmSettingActivity";
    private boolean viewMusicOn;
    private boolean personalInfoMusicOn;
    private boolean plazaMusicOn;
    private ImageView viewMusicSwitch;
    private ImageView personalInfoMusicSwitch;
    private ImageView plazaMusicSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        // setupView must run before refreshSwitches because it finds the three ImageViews that
        // refreshSwitches paints, and initLastIntentData fills the flags those icons show.
        setupView(null);
        initLastIntentData();
        refreshSwitches();

    }


    @Override
    protected void setupView(View inflatedView) {
        super.setupView(inflatedView);
        setTitleBarActivityContentView(R.layout.bgm_settings);
        leftUseImageButton(false);
        hideRightButton(true);
        // All three rows send clicks to this activity's onClick, which dispatches by view id.
        setViewOnclickListener(R.id.btn_view_music_button, this);
        setViewOnclickListener(R.id.btn_personal_info_music_button, this);
        setViewOnclickListener(R.id.btn_plaza_music_button, this);
        viewMusicSwitch = (ImageView) findViewById(R.id.view_music_switch);
        personalInfoMusicSwitch = (ImageView) findViewById(R.id.personal_info_music_switch);
        plazaMusicSwitch = (ImageView) findViewById(R.id.plaza_music_switch);
        setSligConfig(SligConfig.NON);
        setCenterTextViewMessage(R.string.string_new_bgm_setting);
        setFinishActivityRequest(true);
    }

    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        viewMusicOn = App.sysSettings.isBgmOn();
        personalInfoMusicOn = SoundSettingUtil.isPersonalInfoMusicOn();
        plazaMusicOn = SoundSettingUtil.isPlazaMusicOn();
    }

    /**
     * The activity is removed from App's registry here and again in myNoTranstionFinish, so either
     * way of closing unregisters it.
     */
    @Override
    public void finish() {
        super.finish();
        App.unregisterActivity(this);
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        App.unregisterActivity(this);
    }

    /**
     * Other ids change no flag but still cause a repaint.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_view_music_button:
                toggleViewMusic();
                break;
            case R.id.btn_personal_info_music_button:
                togglePersonalInfoMusic();
                break;
            case R.id.btn_plaza_music_button:
                togglePlazaMusic();
                break;
            default:
                break;
        }
        refreshSwitches();
    }

    /**
     * Each toggle flips the cached field first and then stores that new value, so the field and
     * its store match. For example, true becomes false and setBgmState(false) is written.
     */
    private void toggleViewMusic() {
        viewMusicOn = !viewMusicOn;
        App.sysSettings.setBgmState(viewMusicOn);
    }

    private void togglePersonalInfoMusic() {
        personalInfoMusicOn = !personalInfoMusicOn;
        SoundSettingUtil.setPersonalInfoMusicOn(personalInfoMusicOn);
    }

    private void togglePlazaMusic() {
        plazaMusicOn = !plazaMusicOn;
        SoundSettingUtil.setPlazaMusicOn(plazaMusicOn);
    }

    /**
     * Picks the checked or unchecked drawable for each switch, reading only the cached fields and
     * not the stores.
     */
    private void refreshSwitches() {
        if (plazaMusicOn) {
            plazaMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            plazaMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (personalInfoMusicOn) {
            personalInfoMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            personalInfoMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
        if (viewMusicOn) {
            viewMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
        } else {
            viewMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
        }
    }
}
