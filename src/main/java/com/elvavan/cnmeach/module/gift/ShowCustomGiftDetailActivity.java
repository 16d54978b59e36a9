/*
 * Shows a received custom gift with its voice message, sender details and a gallery of related
 * gifts. onCreate reads the gift from the intent, registers a receiver for detail results and file
 * downloads, then broadcasts a detail request. When a result list reaches handleGiftList, bindGift
 * fills the texts, loads the background from cache or asks for it by broadcast, and builds an
 * AudioPlayer whose callbacks drive the play button and time label. giftList is shared with the
 * gallery adapter, and finish or goBack release the receiver, activity registration and player.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alstudio.view.library.ALGallery;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.types.DisplayMode;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.DurationFormat;
import com.elvavan.cnmeach.common.util.audio.player.AudioPlayer;
import com.elvavan.cnmeach.common.util.audio.player.AudioPlayerListener;
import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.piazza.PlazaVoicePlayer;
import com.elvavan.cnmeach.module.show.control.ShowDanmuManager;
import com.elvavan.duimianjiaoyou.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import net.dalrira.BarRoom;

public class ShowCustomGiftDetailActivity extends TitleBarActivity
		implements
			AudioPlayerListener {
	
	/**
	 * Used both to register the activity with App and as the tag passed to the sender image
	 * loader.
	 */
	private final String TAG = "ShowCustomGiftDetailActivity";
	
	private View mainLayout;
	private AudioPlayer audioPlayer;
	private boolean recording = false;

	private final String AUDIO_EXT = ".amr";
	private final String defaultPath = App.audioCacheDir;
	private final int MAX_RECORD_MS = 300 * 1000;
	private int remainingMs = MAX_RECORD_MS;
	private String currentPath = defaultPath;

	/**
	 * The gift currently shown; handleGiftList replaces it with the middle item of the result
	 * list, and most methods below dereference it.
	 */
	BarRoom gift;

	private TextView priceView;

	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;

	private Button recordButton;

	private Button redoButton;

	private String timerFormat;

	private NetworkedCacheableImageView senderImage;

	private BitmapDrawable backgroundDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, TAG);
		setupView(null);
		initData();
		registerReceivers();
		// requestDetail reads the gift's ids, so it must follow initData, and the receiver is
		// registered first so the result broadcast is not missed.
		requestDetail();
	}
	
	private ALGallery gallery;

	GiftGalleryAdapter galleryAdapter;

	/**
	 * The same instance is handed to the gallery adapter, so it is changed in place with clear and
	 * addAll rather than reassigned.
	 */
	ArrayList giftList = new ArrayList();

	private BroadcastReceiver customGiftReceiver = new CustomGiftReceiver(this);

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		setContentLayout(R.layout.show_custom_gift_detail);
		setBackButtonVisible(true);
		setDoneButtonVisible(false);
		setDisplayMode(DisplayMode.NON);
		
		loadingImage = (ImageView) findViewById(R.id.loading);
		// The loading view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		mainLayout = findViewById(R.id.main_layout);
		recordButton = (Button) findViewById(R.id.record);
		redoButton = (Button) findViewById(R.id.redo);

		senderImage = (NetworkedCacheableImageView) findViewById(R.id.sender);
		// Stays disabled until bindGift or a download callback enables it.
		recordButton.setEnabled(false);
		setClickListener(R.id.record, this);
		setClickListener(R.id.play, this);
		setClickListener(R.id.redo, this);
		setClickListener(R.id.view_back, this);
		setClickListener(R.id.view_done, this);
		senderImage.setOnClickListener(this);
		
		priceView = (TextView) findViewById(R.id.gift_price);
		
		gallery = (ALGallery) findViewById(R.id.gallery1);

		initGallery();
	}

	protected void initData() {
		timerFormat = getResources().getString(R.string.timer_format);
		gift = (BarRoom) getIntent().getSerializableExtra("gift");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only stops playback; the player itself is kept until releaseResources.
		stopPlayback();
	}

	private void stopPlayback() {
		if (audioPlayer != null) {
			audioPlayer.stop();
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
			case R.id.view_back :
				finish();
				break;
			case R.id.record :
				toggleRecord();
				break;
			case R.id.sender :
				openSenderProfile();
				break;
		}
	}

	public void finish() {
		super.finish();
		// Both finish and goBack release resources, so unregisterReceivers swallows the exception
		// a second unregister would throw.
		releaseResources();
	}
	
	@Override
	public void goBack() {
		super.goBack();
		releaseResources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The background bitmap is recycled only here, after the activity's views are torn down.
		BitmapUtil.recycle(backgroundDrawable);
	}
	
	protected void registerReceivers() {
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(IntentActions.ACTION_CUSTOM_GIFT_DETAIL_RESULT);
		filter.addAction(IntentActions.ACTION_FILE_DOWNLOADED);
		registerReceiver(customGiftReceiver, filter);
	}
	
	protected void unregisterReceivers() {

		try {
			unregisterReceiver(customGiftReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void releaseResources() {
		App.unregisterActivity(this);
		unregisterReceivers();
		resetPlayer();
	}

	private void toggleRecord() {
		// A playing player is stopped; otherwise playback starts.
		if ((audioPlayer != null && audioPlayer.isPlaying())) {
			audioPlayer.stop();
		} else {
			if (audioPlayer.isPlaying()) {
				audioPlayer.stop();
			} else {
				audioPlayer.play();
				
				// Plaza voices and danmu playback are stopped after starting so this message plays
				// alone.
				PlazaVoicePlayer.stopAll();
				ShowDanmuManager.getInstance().pausePlay();
				ShowDanmuManager.getInstance().clear();
			}
		}
	}

	private void createPlayer() {
		// Any earlier player is stopped and dropped, so switching gifts never leaves two players
		// running.
		if (audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer = null;
		}
		audioPlayer = new AudioPlayer(this,
				App.buildFileUrl(gift.getVoiceFileId()), App.audioCacheDir, this);
		audioPlayer.load(true);
	}
	
	private void resetPlayer() {
		if(audioPlayer != null) {
			audioPlayer.stop();
			// The listener is cleared so late callbacks cannot touch the button after release.
			audioPlayer.setListener(null);
			audioPlayer = null;
		}
		
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
	}
	
	@Override
	public void onPlayStarted() {
		// The button mirrors player state: stop icon while playing, play icon otherwise.
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_stop_selector);
	}

	@Override
	public void onPlayStopped() {
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
		// Resets the label to the full voice duration, while onPlayProgress shows the current
		// position.
		refreshTime();
	}

	@Override
	public void onPlayPaused() {

	}

	@Override
	public void onPlayCompleted() {
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
		refreshTime();
	}

	@Override
	public void onPlayProgress(int gress) {
		updateTime(gress);
	}

	@Override
	public void onPlayFailed(int error) {

	}

	@Override
	public void onDownloaded(String result) {
		hideLoading();
		// Re-enables the button that showLoading disabled during download.
		recordButton.setEnabled(true);
	}

	@Override
	public void onDownloadStarted() {
		showLoading();
	}

	@Override
	public void onDownloadFailed(AudioErrorType error) {
		hideLoading();
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
		recordButton.setEnabled(true);
		
		showAudioError(error);
	}
	
	private void showGiftInfo() {
		if (gift != null) {
			// A yuanbao price type swaps in the alternate format string and the silver icon.
			boolean isPlazaForYuanbao = BarRoom.TYPE_YUANBAO.equals(gift
					.getPriceType());

			int icon = R.drawable.gift_icon_price_mini;
			String format = App.appContext
					.getString(R.string.plaza_gift_show_content);
			String detail = gift.getPrice();
			if (isPlazaForYuanbao) {
				format = App.appContext
						.getString(R.string.plaza_gift_show_content_yuanbao);
				icon = R.drawable.gift_icon_silver_mini;
			}

			String.format(format, detail, gift.getName(),
					gift.getPoints());
			
			if (!TextUtils.isEmpty(gift.getId())) {
				BarRoom b = App.giftManager.getGift(gift.getId());
				if(null != b) {
					if (!TextUtils.isEmpty(b.getSenior())) {
						b.getSenior();
					}
				}
			}
			
			// The view shows the raw price string with the chosen icon.
			priceView.setText(detail);
			setCompoundIcon(icon, priceView, DRAWABLE_LEFT);
		}
	}
	
	private final int DRAWABLE_LEFT = 1;
	private final int DRAWABLE_RIGHT = 2;
	
	private void setCompoundIcon(int drawableResId, TextView view,
			int direction) {
		Drawable drawable = App.appContext.getResources().getDrawable(drawableResId);
		// Bounds are fixed to a 12dp square because setCompoundDrawables draws with the drawable's
		// own bounds.
		drawable.setBounds(0, 0, App.dipToPx(App.appContext, 12.0F),
				App.dipToPx(App.appContext, 12.0F));

		// A direction other than these two constants leaves the view unchanged.
		if (direction == DRAWABLE_LEFT) {
			view.setCompoundDrawables(drawable, null, null, null);
		} else if (direction == DRAWABLE_RIGHT) {
			view.setCompoundDrawables(null, null, drawable, null);
		}
	}

	private void requestBackground() {
		if (TextUtils.isEmpty(gift.getBackgroundFileId())) {
			DebugLog.debug("没有背景");
		} else {
			// The download happens elsewhere; completion comes back as ACTION_FILE_DOWNLOADED and
			// reaches onFileDownloaded.
			Intent intent = new Intent(IntentActions.ACTION_DOWNLOAD_FILE);

			intent.putExtra("fileid",
					App.buildFileUrl(gift.getBackgroundFileId()));
			intent.putExtra("viewid",
					App.buildFileUrl(gift.getBackgroundFileId()));
			intent.putExtra("path", App.imageCacheDir);
			sendBroadcast(intent);
		}
	}

	void onFileDownloaded(Intent intent) {
		if (intent != null) {
			String fileId = intent.getStringExtra("fileid");

			// Downloads for any other file id are ignored.
			if (gift.getBackgroundFileId().equals(fileId)) {
				loadBackground();
			}
		}
	}

	private void loadBackground() {
		String path = App.getCachedFilePath(App.imageCacheDir,
				gift.getBackgroundFileId());
		// With a cached file the default placeholder is hidden and the file becomes the
		// background; without one a download is requested and its completion calls back into this
		// method.
		if (path != null) {
			hideViewById(R.id.default_custom_gift);
			backgroundDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(path);
			mainLayout.setBackgroundDrawable(backgroundDrawable);
		} else {
			requestBackground();
		}
	}

	private void requestDetail() {
		// When offline nothing is requested and no loading dialog is shown.
		if (App.isConnected()) {
			Intent intent = new Intent(IntentActions.ACTION_REQUEST_CUSTOM_GIFT_DETAIL);
			intent.putExtra("id", gift.getId());
			intent.putExtra("customizeid", gift.getCustomizeId());
			sendBroadcast(intent);

			showLoadingDialog();
		}
	}
	
	final void bindGift() {
		if (gift != null) {
			showGiftInfo();
			loadBackground();
			// The player is built for the current gift before the button is enabled.
			createPlayer();
			recordButton.setEnabled(true);

			String sender = gift.getMessage();
			// Any value other than "male", including null, gets the "she says" title.
			if ("male".equals(gift.getSenderSex())) {
				setViewTextRes(R.id.sender_title,
						R.string.string_custom_gift_he_say);
			} else {
				setViewTextRes(R.id.sender_title,
						R.string.string_custom_gift_she_say);
			}

			setViewText(R.id.edit, sender);
			setViewText(R.id.nick, gift.getSenderNick());
			setViewText(R.id.receive_time,
					formatTime(gift.getTime()));
			
			loadSenderImage(gift.getSenderAvatar());
			
			showTitle();
			// An unparseable duration falls back to 0.
			setViewText(R.id.time, DurationFormat.formatDuration(NumberUtil.parseInt(gift.getVoiceDuration(), 0)));
		}
	}

	void handleGiftList(Intent intent) {
		ArrayList list = (ArrayList) intent
				.getSerializableExtra("list");
		if (list != null && list.size() > 0) {
			giftList.clear();
			giftList.addAll(list);
			// The incoming list is emptied after copying; giftList keeps the gift references.
			list.clear();
			
			int initSelectPos = 0;
			int mid = giftList.size();
			if (mid > 2) {
				// Picks the middle item only for more than two gifts: size 5 gives 2, size 4 gives
				// 2, sizes 1 and 2 give 0.
				initSelectPos = mid / 2;
			}
			gift = (BarRoom) giftList.get(initSelectPos);
			gallery.setSelection(initSelectPos);
			updateIndicator(initSelectPos);
			
			bindGift();
			// The selected flag is set after binding, then the adapter is told to redraw.
			gift.setSelected(true);
			galleryAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadSenderImage(String sender) {
		String image = App.buildFileUrl(sender);
		showView(senderImage);
		// The placeholder is set before the asynchronous load so an earlier avatar is not left
		// showing.
		senderImage.setImageResource(R.drawable.person_center_female);
		senderImage.loadImage(image, false, 0f, TAG);
	}
	
	// t is in seconds; 0 means "now"
	private String formatTime(long t) {
		long current = t;
		if (current == 0) {
			current = System.currentTimeMillis() / 1000;
		}
		SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
		// Seconds are turned into milliseconds for the formatter, e.g. 1 becomes 1000; the pattern
		// has no year and uses the device's default time zone.
		return sf.format(Long.valueOf(current * 1000));
	}
	
	private void openSenderProfile() {
		Intent intent = new Intent(this, NewFriendInfo.class);
		// The profile screen gets a UserProfile built from the sender's jid and nick.
		intent.putExtra("user", new UserProfile(gift.getSenderJid(), gift.getSenderNick()));
		openActivity(intent);
	}
	
	private void showLoading() {
		showView(loadingImage);
		loadingAnimation.start();
		// While audio downloads the button shows the empty background and ignores taps.
		recordButton.setBackgroundResource(R.drawable.gift_customize_botton_air);
		recordButton.setEnabled(false);
	}
	
	private void hideLoading() {
		hideView(loadingImage);
		loadingAnimation.stop();
	}
	
	private void showAudioError(AudioErrorType error) {
		String toast = "";
		switch (error) {
		// Only the storage-out-of-range error gets a specific message; every other type gets the
		// generic one.
		case AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE:
			toast = getString(R.string.string_custom_gift_audio_error_no_enough_space);
			break;
		default:
			toast = getString(R.string.string_custom_gift_audio_error_unknow);
			break;
		}
		
		ToastUtil2.getInstance().show(toast);
	}
	
	private void updateTime(int currentPosition) {
		setViewText(R.id.time, DurationFormat.formatDuration(currentPosition));
	}

	private void refreshTime() {
		setViewText(R.id.time, DurationFormat.formatDuration(NumberUtil.parseInt(gift.getVoiceDuration(), 0)));
	}
	
	private void showTitle() {
		setViewText(R.id.title, gift.getName());
	}
	
	private void initGallery() {
		gallery = (ALGallery) findViewById(R.id.gallery1);
		// The adapter gets giftList itself, so later changes need only notifyDataSetChanged.
		galleryAdapter = new GiftGalleryAdapter(this, giftList);

		gallery.setSoundEffectsEnabled(false);
		gallery.setAdapter(galleryAdapter);
		
		gallery.setOnItemSelectedListener(itemSelectedListener);		
	}

	
	/**
	 * Clears the selected flag on every gift in the list; the local variable shadows the gift
	 * field, which stays unchanged.
	 */
	final void resetSelections() {
		Iterator iter = giftList.iterator();
		BarRoom gift = null;
		while (iter.hasNext()) {
			gift = (BarRoom) iter.next();
			gift.setSelected(false);
		}
	}
	
	void updateIndicator(int position) {
		// Shows a one-based position over the list size, e.g. position 0 of 5 gives "1/5".
		setViewText(R.id.inditor, (position + 1) + "/" + giftList.size());
	}
	
	/**
	 * Built during field initialization, before onCreate, and given this activity.
	 */
	private AdapterView.OnItemSelectedListener itemSelectedListener = new GiftItemSelectedListener(this);
	
}
