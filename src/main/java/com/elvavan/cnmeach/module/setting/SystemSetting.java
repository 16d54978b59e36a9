/*
 * An Android settings screen that loads ring, vibrate, music, do-not-disturb, visit, interaction
 * and voice-broadcast states, draws each as a checkbox icon, and writes each click back to
 * App.sysSettings, SoundSettingUtil or App.dbUtil. Privacy flags are not set directly: they go out
 * as ACTION_REQUEST_SET_PRIVACY_STATUS broadcasts, and privacyReceiver listens for the get and set
 * success events. Every click ends with a fresh privacy-status request, a redraw and a save of the
 * settings. Cache sizes are computed on background threads, and cacheHandler receives the results
 * and the clean-button message. Per-item deletion renames a cache folder, deletes the renamed copy
 * and recreates the folder.
 */
package com.elvavan.cnmeach.module.setting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.SoundSettingUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import net.dalrira.CacheItem;
import net.calnovan.TalreraService;

/**
 * 系统设置
 */
public class SystemSetting extends TitleBarActivity {
    /**
     * Key passed to App.registerActivity in onCreate.
     */
    private final String tag = "SystemSetting";
	private ImageView soundSwitch;
	private ImageView vibrateSwitch;
	private ImageView musicSwitch;
	private ImageView disturbSwitch;
	private ImageView personalMusicSwitch;
	private ImageView visitSwitch;
	private ImageView interactionBgSwitch;

	private TextView sysTimeText;
	private TextView disturbInfoText;

	Button cleanCacheButton;
	ScrollView sysScroll;
	AlertDialogCreator.DeleteCacheAdapter deleteCacheAdapter;
	public boolean locationInit;
	 
	 
	private boolean showDistance;
	private boolean soundOn;
	private boolean vibrateOn;
	/**
	 * Cached do-not-disturb code; null or empty is shown the same as "0", and a code other than 0
	 * to 2 leaves the label unchanged.
	 */
	private String dndState;
	private boolean personalMusicOn;
	private boolean plazaMusicOn;
	private ImageView plazaMusicSwitch;
	private boolean shieldOn;
	private boolean visitOn;
	private ImageView voiceBroadcastSwitch;
	private RelativeLayout voiceBroadcastLayout;
	private boolean interactionOn;
	private RelativeLayout interactionBgLayout;
	private RelativeLayout visitLayout;
	public boolean locationSetIsChange = false;
	/**
	 * Registered in onCreate for the two privacy success actions. It is unregistered from finish,
	 * myNoTranstionFinish and onDestroy.
	 */
	private BroadcastReceiver privacyReceiver = new SystemSettingReceiver(this);

	/** The new-voice value the last privacy request sent; a success stores it. */
	boolean sentNewVoice;
	private String[] noPaths = new String[] {};
	// 需要删除的文件夹路径
	String[] cachePaths = new String[] { App.AUDIO_PATH, App.IMAGE_PATH, App.ICON_PATH };
	/**
	 * Set to the clean-cache string each time startCacheClean runs.
	 */
	String cleanTitle = "";
   /**
    * Holds icon, image and audio items in that order. It is filled once by initCacheItems and
    * handed to the delete dialog.
    */
   ArrayList<CacheItem> cacheItems = new ArrayList<CacheItem>();
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity. The clean button, checkCacheCleared and clearCacheByName all post
     * messages to it, using arg1 values 3 and 1.
     */
    Handler cacheHandler = new SettingCacheHandler(this);

    /**
     * Reposted every 1000 ms by checkCacheCleared while the cache folders still hold data.
     */
    private Runnable cacheCheckRunnable = new SettingRefreshTask(this);

    private CacheItem iconCacheItem = new CacheItem();
    private CacheItem imageCacheItem = new CacheItem();
    private CacheItem audioCacheItem = new CacheItem();
    /**是否是第一次删除缓存*/
    public static boolean isFirstDeleteCache = true;
	/**
	 * The receiver is registered before the privacy status is requested, so the reply broadcast
	 * can be caught. initViews must run first, because refreshSwitches draws into the views it
	 * finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);
		this.setTitleBarActivityContentView(R.layout.system_setting); 

        registerPrivacyReceiver();
		initViews();
        initCacheItems();
        startCacheClean(cleanCallback);
		sendBroadcast(new Intent(
				Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
		
		// The logout button is shown only when logging is enabled.
		if (!App.isLogEnable()) {
			this.goneView(R.id.btn_logout);
		}
	}

	private void registerPrivacyReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PRIVACY_STATUS_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_SET_PRIVACY_STATUS_SUCCESS);
		this.registerReceiver(privacyReceiver, filter);
	}

    /**
     * Gives each item its display name from a string resource. clearCacheByName later matches
     * these same names to choose a folder.
     */
    private void initCacheItems() {
        iconCacheItem.setCacheName(getString(R.string.string_icon_cache));
        iconCacheItem.setRunCount(true);

        cacheItems.add(iconCacheItem);

        imageCacheItem.setCacheName(getString(R.string.string_image_cache));
        imageCacheItem.setRunCount(true);

        cacheItems.add(imageCacheItem);

        audioCacheItem.setCacheName(getString(R.string.string_audio_cache));
        audioCacheItem.setRunCount(true);

        cacheItems.add(audioCacheItem);
    }


    /**
     * Redraws the voice-broadcast icon on each return, since that flag changes only through
     * privacy broadcasts and not through a local toggle.
     */
    @Override
	protected void onResume() {
		refreshVoiceSwitch();
		setupView(findViewById(R.id.view_back));
		super.onResume();
	}

	@Override
	public void finish() {
		// Resetting the static flag makes the next screen start as a first delete.
		super.finish();
        isFirstDeleteCache = true;
		unregisterPrivacyReceiver();
	}
	
	/**
	 * Does the same cleanup as finish, but for the no-transition close.
	 */
	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
        isFirstDeleteCache = true;
		unregisterPrivacyReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterPrivacyReceiver();
		super.onDestroy();
	}

	private void unregisterPrivacyReceiver() {
		// Both finish paths and onDestroy unregister the receiver. The catch absorbs the
		// IllegalArgumentException Android throws when it is already unregistered.
		try {
			this.unregisterReceiver(privacyReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the quiet-time and do-not-disturb labels on every start, so edits made in
	 * SettingSilentPeriod or SettingMyDnd show when the user comes back.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		refreshTimeAndDnd();
	}

	/**
	 * Finds the views and wires this activity as their click listener. It reads the starting
	 * sound, vibrate, music and do-not-disturb values into fields, then calls refreshSwitches to
	 * draw them.
	 */
	private void initViews() {
		setCenterTextViewMessage(R.string.string_system_setting_title);
		leftUseImageButton(false);
		setLeftButtonClickListener(new FinishClickListener(this));
		setupView(findViewById(R.id.view_back));
		sysScroll = (ScrollView) findViewById(R.id.sys_scroll);
		// 免打扰时间段
		{
			findViewById(R.id.btn_view_quiet_time).setOnClickListener(this);
		}

		{
			findViewById(R.id.view_back).setOnClickListener(this);
		}

		// 声音设置
		{
			findViewById(R.id.btn_view_sound).setOnClickListener(this);

			this.soundSwitch = (ImageView) findViewById(R.id.view_sound_switch);
			soundOn = App.sysSettings.isRingOn();
		}

		// 震动设置
		{
			findViewById(R.id.btn_view_vibrate).setOnClickListener(this);
			vibrateSwitch = (ImageView) findViewById(R.id.view_vibrate_switch);
			vibrateOn = App.sysSettings.isVibrateOn();
		}
		{
			setViewOnclickListener(R.id.btn_personal_info_music_button, this);
			personalMusicSwitch = (ImageView) findViewById(R.id.personal_info_music_switch);

			setViewOnclickListener(R.id.btn_plaza_music_button, this);
			plazaMusicSwitch = (ImageView) findViewById(R.id.plaza_music_switch);

			personalMusicOn = SoundSettingUtil.isPersonalBgmOn();
			plazaMusicOn = SoundSettingUtil.isSquareBgmOn();
		}

		// 背景音乐

		{
			musicSwitch = (ImageView) findViewById(R.id.view_music_switch);
		}

		{
			sysTimeText = (TextView) findViewById(R.id.sys_time);
			disturbInfoText = (TextView) findViewById(R.id.view_disturb_info);

			findViewById(R.id.btn_view_disturb_button).setOnClickListener(this);
			disturbSwitch = (ImageView) findViewById(R.id.view_disturb_switch);
			dndState = App.sysSettings.getIsInDndState();
		}

		cleanCacheButton = (Button) findViewById(R.id.view_clean_cache);
		cleanCacheButton.setOnClickListener(this);
		{
			findViewById(R.id.btn_logout).setOnClickListener(this);
		}
		voiceBroadcastLayout = (RelativeLayout) findViewById(R.id.voice_broadcast_attention_layout);
		voiceBroadcastSwitch = (ImageView) findViewById(R.id.voice_broadcast_attention_switch);
		voiceBroadcastLayout.setOnClickListener(this);

		interactionBgLayout = (RelativeLayout) findViewById(R.id.rl_interaation_bg);
		interactionBgSwitch = (ImageView) findViewById(R.id.iv_interaation_bg);
		interactionBgLayout.setOnClickListener(this);

		visitLayout = (RelativeLayout) findViewById(R.id.visit_ll);
		visitSwitch = (ImageView) findViewById(R.id.isvisit_iv);
		visitLayout.setOnClickListener(this);

		refreshSwitches();
		// When launched with the "clean" extra, the screen scrolls to the bottom after 200 ms.
		if (this.getIntent().getBooleanExtra("clean", false)) {
			new Handler().postDelayed(new ScrollToBottomRunnable(this), 200);
		}
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
	}

	/**
	 * Joins the start and end times with a hyphen. The joined range is shown only when the silent
	 * period is on; otherwise the "off" text is shown, in the same colour.
	 */
	private void refreshTimeAndDnd() {
		String str = new StringBuilder().append(App.sysSettings.getStartTime())
				.append("-").append(App.sysSettings.getEndTime()).toString();
		if (App.sysSettings.isSilentPeriodOn()) {// 免打扰时间段开启
			sysTimeText.setText(str);
			sysTimeText.setTextColor(this.getResources().getColor(
					R.color.item_right_text_bg));
		} else {// 关闭
			sysTimeText.setText(R.string.string_system_setting_silent_peroid_off);
			sysTimeText.setTextColor(this.getResources().getColor(
					R.color.item_right_text_bg));
		}
		// Reloads the do-not-disturb code from settings, so the refreshSwitches redraw that
		// follows uses the current value.
		dndState = App.sysSettings.getIsInDndState();
		if (!StringUtil.isEmpty(dndState)) {//我勿扰state   0 关闭  1所有人  2陌生人
			if (dndState.equals("0")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_close_info));
			}else if (dndState.equals("1")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_aller_info));
			}else if (dndState.equals("2")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_stranger_info));
			}
		} else {
			disturbInfoText
					.setText(getString(R.string.string_setting_mydnd_close_info));
		}
	}

	/**
	 * Re-reads distance, shield and visit from settings, but draws sound, vibrate, music and
	 * do-not-disturb from their cached fields. The interaction flag is per account, keyed by the
	 * user's jid. When no row exists it defaults to true and is saved, so later loads find a
	 * value.
	 */
	final void refreshSwitches() {
		showDistance = App.sysSettings.isShowDistance();
		shieldOn = App.sysSettings.isShield();
		visitOn = App.sysSettings.isVisit();
		if(App.dbUtil.isInterrationSwitchExsit(App.myVcard.getJid())) {
			interactionOn = App.dbUtil.loadInterrationSwitch(App.myVcard.getJid());
		} else {
			interactionOn = true;
			App.dbUtil.saveInteraationSwitch(App.myVcard.getJid(), interactionOn);
		}
			
		if (soundOn) {
			soundSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			soundSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}
		if (vibrateOn) {
			vibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			vibrateSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}

		if (plazaMusicOn) {
			plazaMusicSwitch
					.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			plazaMusicSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}

		if (personalMusicOn) {
			personalMusicSwitch
					.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			personalMusicSwitch
					.setImageResource(R.drawable.setting_icon_checkbox);
		}

		// Uses the same do-not-disturb mapping as refreshTimeAndDnd, but reads the cached dndState
		// field instead of reloading it.
		if (!StringUtil.isEmpty(dndState)) {
			if (dndState.equals("0")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_close_info));
			}else if (dndState.equals("1")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_aller_info));
			}else if (dndState.equals("2")) {
				disturbInfoText
						.setText(getString(R.string.string_setting_mydnd_stranger_info));
			}
		} else {
			disturbInfoText
					.setText(getString(R.string.string_setting_mydnd_close_info));
		}

		if (visitOn) {
			visitSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			visitSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}

		if (interactionOn) {
			interactionBgSwitch.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			interactionBgSwitch.setImageResource(R.drawable.setting_icon_checkbox);
		}
	}

    /**
     * Sets the button title text and starts CacheSizeThread to measure the cache in the
     * background.
     */
    private void startCacheClean(CacheCleanCallback callback) {
        cleanTitle = getString(R.string.string_clean_cache);
        new CacheSizeThread(this).start();
    }

    /**
     * Starts CacheSizeCalcThread with the callback that receives the computed size labels and
     * values.
     */
    void startCacheDeleteWorker(CacheCleanCallback callback) {
        new CacheSizeCalcThread(this, callback).start();
    }

    /** After a cleanup: sizes the button title and the dialog's items again. */
    void finishCleanCache(CacheCleanCallback callback) {
        startCacheClean(callback);
        startCacheDeleteWorker(callback);
    }

    /**
     * Saves the settings before the default back handling closes the screen.
     */
    @Override
	public void onBackPressed() {
		AccountManager.saveSystemSettings(App.sysSettings);
		super.onBackPressed();
	}

	/**
	 * Receives results from the size threads started by startCacheClean and
	 * startCacheDeleteWorker.
	 */
	CacheCleanCallback cleanCallback = new CacheSizeCallback(this);

   /**
    * Carries the title, three display labels, the cleanable, free and SD-card sizes, and a delay
    * value, all in one call.
    */
   interface CacheCleanCallback{
        void onCacheCleaned(String cleanTitle, String totalLabel, String freeLabel, String cleanLabel, long cleanText, long freeText, long sdCardSize, long delayTime);
    }

	/**
	 * Copies the in-memory plaza tweets into a new list before the batch insert, so the database
	 * writes from a snapshot. It then broadcasts the stop-application event.
	 */
	private void stopApplication() {
		// 退出时将缓存中的广场消息存入数据库
		if (TalreraService.tweets != null && TalreraService.tweets.size() > 0) {
			ArrayList al = new ArrayList<>(
					TalreraService.tweets);
			App.dbUtil.batchInsertPlazaTweetList(al);
		}

		sendBroadcast(new Intent(Events.ACTION_STOP_APPLICATION));
	}

	/**
	 * Every branch falls through to the same tail: a privacy-status request, a switch redraw and a
	 * settings save. This tail also runs after view_back has called finish.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			this.finish();
			break;

		case R.id.voice_broadcast_attention_layout:
			// Sends the opposite of the current voice flag. App.sysSettings itself is not changed
			// here.
			if (App.sysSettings.isNewvoice()) {
				savePrivacyStatus(false);
			} else {
				savePrivacyStatus(true);
			}
			break;

		case R.id.btn_view_music_button:
			openBgmSettings();
			break;

		case R.id.btn_personal_info_music_button:
			toggleMusicPersonal();
			break;

		case R.id.btn_plaza_music_button:
			togglePlazaMusic();
			break;
		case R.id.btn_logout:
			stopApplication();
			break;
		case R.id.view_clean_cache:
            UmengUtils.recordCount(this,
                    "CLEAN_CACHE",null,null);
            // The clean button only posts a message with arg1 set to 3 to cacheHandler; no
            // deletion happens inline.
            Message m = cacheHandler.obtainMessage();
            m.arg1 = 3;
            cacheHandler.sendMessage(m);

            break;
        case R.id.btn_view_sound:
                soundOn = !soundOn;
                App.sysSettings.setRingState(soundOn);
                if (soundOn){
                    UmengUtils.recordCount(this,
                            "SET_SOUND",
                            new String[]{"状态"},new String[]{"开"});
                }else{
                    UmengUtils.recordCount(this,
                            "SET_SOUND",
                            new String[]{"状态"},new String[]{"关"});
                }
            break;
        case R.id.btn_view_vibrate:
                vibrateOn = !vibrateOn;
                App.sysSettings.setVibrateState(vibrateOn);
                if (vibrateOn){
                    UmengUtils.recordCount(this,
                            "SET_VIBRATE",
                            new String[]{"状态"},new String[]{"开"});
                }else{
                    UmengUtils.recordCount(this,
                            "SET_VIBRATE",
                            new String[]{"状态"},new String[]{"关"});
                }
            break;
        case R.id.btn_view_quiet_time:
            UmengUtils.recordCount(this,
                    "SET_SILENT_TIME",
                    new String[]{"动作"},new String[]{"编辑"});
				startMyActivity(new Intent(this, SettingSilentPeriod.class));
			break;
		case R.id.visit_ll:
			// Flips the visit flag locally, then sends every privacy flag. The distance and shield
			// values come from the last refreshSwitches, and the voice value is recorded in
			// sentNewVoice.
			visitOn = visitOn ? false : true;
			App.sysSettings.setVisit(visitOn);
			Intent in = new Intent(
					Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
			in.putExtra("showDis", showDistance);
			in.putExtra("showPic", App.sysSettings.isShowPic());
			in.putExtra("showStrangerpic", shieldOn);
			in.putExtra("isVisit", visitOn);
			in.putExtra("showNewVoice",
					App.sysSettings.isNewvoice());
			sentNewVoice = App.sysSettings.isNewvoice();
			sendBroadcast(in);
			break;
		case R.id.rl_interaation_bg:
			// The interaction toggle is written only to the database. The redraw in the click tail
			// reloads it from there.
			interactionOn = interactionOn ? false : true;
			App.dbUtil.saveInteraationSwitch(App.myVcard.getJid(), interactionOn);
			break;
		case R.id.btn_view_disturb_button:
				startMyActivity(new Intent(this, SettingMyDnd.class));
			break;
		default:
			break;
		}
		sendBroadcast(new Intent(
				Events.ACTION_REQUEST_GET_PRIVACY_STATUS));
		refreshSwitches();
		AccountManager.saveSystemSettings(App.sysSettings);

	}

	/**
	 * Rebuilds the full privacy request from the current settings and replaces only showNewVoice,
	 * so the other flags go out unchanged.
	 */
	private void savePrivacyStatus(boolean show) {
		Intent in = new Intent(Events.ACTION_REQUEST_SET_PRIVACY_STATUS);
		in.putExtra("showPic", App.sysSettings.isShowPic());
		in.putExtra("showDis", App.sysSettings.isShowDistance());
		in.putExtra("showStrangerpic", App.sysSettings.isShield());
		in.putExtra("isVisit", App.sysSettings.isVisit());
		in.putExtra("showNewVoice", show);
		sentNewVoice = show;
		sendBroadcast(in);
	}

	final void refreshVoiceSwitch() {
		if (App.sysSettings.isNewvoice()) {
			voiceBroadcastSwitch
					.setImageResource(R.drawable.setting_icon_checkbox_on);
		} else {
			voiceBroadcastSwitch
					.setImageResource(R.drawable.setting_icon_checkbox);
		}
	}

	private void openBgmSettings() {
			startMyActivity(new Intent(this, BgmSettingActivity.class));
	}

	/**
	 * Flips the field and persists it; the icon is redrawn by refreshSwitches in onClick.
	 */
	private void toggleMusicPersonal() {
		personalMusicOn = !personalMusicOn;
		SoundSettingUtil.setPersonalBgmOn(personalMusicOn);
	}

	private void togglePlazaMusic() {
		plazaMusicOn = !plazaMusicOn;
		SoundSettingUtil.setSquareBgmOn(plazaMusicOn);
	}
	/**
	 * Clears the image loader's memory and disk caches first. The three cachePaths folders are
	 * deleted only when an SD card is present, with completion reported to CacheCleanDoneCallback.
	 * Without a card, the method shows a toast and dismisses the progress indicator at once.
	 */
	public void cleanFileCache() {
		showLoadingProgress();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiscCache();
		if (FileUtil.Sdcard_Exsit()) {
			FileUtil.isDeleteFileCache(cachePaths, new CacheCleanDoneCallback(this));
		} else {
			Toast.makeText(SystemSetting.this,
					getString(R.string.string_no_sd_memory_card),
					Toast.LENGTH_LONG).show();
			dismissLoadingProgress();
		}
	}

	/**
	 * Polls until the combined size of cachePaths reaches 0. It then cancels any pending poll and
	 * sends arg1 1 to cacheHandler. An exception ends polling, since nothing is reposted.
	 */
	final void checkCacheCleared() {
		// 每隔1秒轮询检查一次文件大小
		try {
			if (FileUtil.getFilesSize(cachePaths) > 0) {
                cacheHandler.postDelayed(cacheCheckRunnable, 1000);
			} else {
                cacheHandler.removeCallbacks(cacheCheckRunnable);
                Message msg = cacheHandler.obtainMessage();
                msg.arg1 = 1;
                cacheHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a dialog from cacheItems without its own callback logic. Item deletion is routed
	 * through CacheItemDeleteCallback and the adapter through DeleteCacheAdapterCallback.
	 */
	final void showCacheDeleteDialog() {
		String title = getString(R.string.string_clean_cache);

		AlertDialogCreator dialogCreator = AlertDialogCreator.createCacheDeleteDialog(this, false, cacheItems, title, new CacheItemDeleteCallback(this), new DeleteCacheAdapterCallback(this));
		dialogCreator.showDialog();
	}

    /**
     * Matches the name against the localized item names. A name that matches none deletes nothing,
     * but the arg1 1 message still goes out after 20 ms.
     */
    void clearCacheByName(String cacheName) {
        if(getString(R.string.string_image_cache).equals(cacheName)){
            // Renames the folder first, then deletes the renamed copy and recreates the original
            // path. The app's path becomes an empty folder while the old files are removed under
            // the other name.
            String temp = renameCacheDir(App.IMAGE_PATH);
            deleteCacheFiles(temp);
            ensureCacheDir(App.IMAGE_PATH);
        } else if(getString(R.string.string_icon_cache).equals(cacheName)){
            String temp = renameCacheDir(App.ICON_PATH);
            deleteCacheFiles(temp);
            ensureCacheDir(App.ICON_PATH);
        } else if(getString(R.string.string_audio_cache).equals(cacheName)){
            String temp = renameCacheDir(App.AUDIO_PATH);
            deleteCacheFiles(temp);
            ensureCacheDir(App.AUDIO_PATH);
        }
        Message msg = cacheHandler.obtainMessage();
        msg.arg1 = 1;
        cacheHandler.sendMessageDelayed(msg, 20);
    }

    private void deleteCacheFiles(String temp) {
        if (FileUtil.Sdcard_Exsit()) {
            FileUtil.isDeleteFileCacheNew(temp, new FileOperationNoopCallback(this));
        } else {
            Toast.makeText(this, getString(R.string.string_no_sd_memory_card), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends a random number from 0 to 299 to the path, so ".../image" becomes, for example,
     * ".../image57". Without an SD card it returns the path unchanged and renames nothing.
     */
    private String renameCacheDir(String audioPath) {
        String cacheDirName = audioPath;
        if(FileUtil.Sdcard_Exsit()){
            cacheDirName += new Random().nextInt(300);
            File audio_cache = new File(audioPath);
            audio_cache.renameTo(new File(cacheDirName));
        }
        return cacheDirName;
    }

    /**
     * Uses mkdir, which creates only the last level, so the parent must already exist. The icon
     * folder also gets an "images" subfolder.
     */
    private void ensureCacheDir(String cacheDir) {
        File imgDir = new File(cacheDir);
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }
        if (App.ICON_PATH.equals(cacheDir)) {
            File iconsDir = new File(App.ICON_PATH + "/images");
            if (!iconsDir.exists()) {
                iconsDir.mkdir();
            }
        }
    }

}
