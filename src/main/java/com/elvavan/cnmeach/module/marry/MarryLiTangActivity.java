/*
 * Shows the wedding hall screen with a title bar, four buttons, a list and a looping background
 * track. The player is built in onCreate but not started, and the sound button toggles it. onPause
 * stops a playing track and records that in resumeMusic, so onResume can restart it with a fresh
 * player. The question button opens a web page either inside the app or through an external
 * viewer.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.module.browser.WebViewActivity;

import java.util.ArrayList;

import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;

/**
 * 婚礼礼堂
 * 
 * 
 */
public class MarryLiTangActivity extends TitleBarActivity {
	private AutoBgButton marryTopButton;
	private AutoBgButton myMarryButton;
	private AutoBgButton questionButton;
	private AutoBgButton soundButton;
	private ListView marryList;
	private ALMusicPlayer musicPlayer;
	/**
	 * Set only when onPause stopped a playing track. onResume clears it and restarts the music, so
	 * music the user had switched off stays off.
	 */
	private boolean resumeMusic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTitleBar();
		setSligConfig(SligConfig.NON);
		leftUseImageButton(false);

		setTitleBarActivityContentView(R.layout.marrylitangactivity_layout);
		marryTopButton = (AutoBgButton) this.findViewById(R.id.ui_marraytop);
		myMarryButton = (AutoBgButton) this.findViewById(R.id.ui_mymarry);
		marryList = (ListView) this.findViewById(R.id.ui_marraylist);
		questionButton = (AutoBgButton) this.findViewById(R.id.ui_q);
		soundButton = (AutoBgButton) this.findViewById(R.id.ui_sound);

		marryTopButton.setOnClickListener(this);
		myMarryButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);

		setCenterTextViewMessage("爱的殿堂");
		initMusicPlayer();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click. Only the sound and question ids are handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_sound:// 开关音乐
			toggleMusic();
			break;
		case R.id.ui_q:// 打开礼堂百科
			openLiTangWeb();
			break;
		default:
			break;
		}
	}

	/**
	 * 开关婚礼音乐
	 */
	private void toggleMusic() {
		if (musicPlayer.isPlaying()) {
			// The button's selected state follows whether the track is playing after the tap.
			soundButton.setSelected(false);
			musicPlayer.stop();
		} else {
			soundButton.setSelected(true);
			musicPlayer.play();
		}
	}

	/**
	 * 打开礼堂百科页面
	 */
	private void openLiTangWeb() {
		Intent intent = new Intent(this, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		config.setUrl("https://web.example/setting/play/children/jiehun");
		intent.putExtra("config", config);
		// App.isPlayMeachWithInnerWeb decides between the in-app WebViewActivity, which receives
		// the config, and a system VIEW intent for the same address.
		if (App.isPlayMeachWithInnerWeb) {
			startMyActivity(intent);
		} else {
			Uri uri = Uri.parse(config.getUrl());
			startActivity(new Intent("android.intent.action.VIEW", uri));
		}

	}

	@Override
	public void handleGetLiTangInfoData(ALXmppEvent event) {
		super.handleGetLiTangInfoData(event);
		// The spinner is dismissed for every response code. Only code 0 reaches a case.
		dismissLoadingProgress();
		switch (event.getResponseCode()) {
		case 0:
			ArrayList mDatas = (ArrayList) event.getData();
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化背景音乐
	 */
	private void initMusicPlayer() {
		musicPlayer = new ALMusicPlayer(this, R.raw.wedding_animation, null);
		musicPlayer.setLooping(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.stop();
			resumeMusic = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumeMusic) {
			resumeMusic = false;
			// A new player is built before play instead of restarting the one stopped in onPause.
			initMusicPlayer();
			musicPlayer.play();
		}
	}
}
