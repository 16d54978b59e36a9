/*
 * Plays an intro video and then routes the user on. With the isintroduce extra it plays the Uri
 * from the path extra in one VideoView and hides the other. Otherwise it plays the file from
 * VideoIntroduceManager, or skips straight ahead when that path is empty. The skip button, the end
 * of either video and any returning activity result all lead to goNext, which picks the next
 * screen from global App state.
 */
package com.elvavan.cnmeach.module.startup;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.home.MainActivity;

public class VideoIntroduceActivity extends BaseActivity implements View.OnClickListener {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.TRANSPARENT);
		setContentRes(R.layout.activity_audio_introduce);
		LogcatUtil.debug("test VideoIntroduceActivity");
		fromAbout = getIntent().getBooleanExtra("from_about", false);
		skipButton = (Button) findViewById(R.id.btn_skip);
		skipButton.setOnClickListener(this);
		videoView = (VideoView) findViewById(R.id.vv_intro);
		introVideoView = (VideoView) findViewById(R.id.common_vv_intro);
		String path = VideoIntroduceManager.getInstance().getResFilePath();
		// The Uri comes from the path extra, not from VideoIntroduceManager's file path.
		if (getIntent().getBooleanExtra("isintroduce", false)) {
			videoView.setVisibility(View.GONE);
			introVideoView.setVideoURI((Uri) getIntent().getParcelableExtra("path"));
			introVideoView.setOnCompletionListener(new IntroCompletionListener(this));
			introVideoView.start();
		} else if (!TextUtils.isEmpty(path)) {
			videoView.setVideoPath(path);
			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.start();
		} else {
			// No local video file is set, so routing happens at once without playback.
			goNext();
		}
	}
    private boolean fromAbout;
	private Button skipButton;
	private VideoView videoView, introVideoView;

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_skip:
			goNext();
			break;

		default:
			break;
		}
	}

	void goNext() {
		// When the from_about extra is true, this only finishes and goes back to the caller; no
		// new screen is started.
		if (fromAbout) {
			finish();
		} else {
			Intent intent = new Intent();
			//数据库升级  
			if(App.isDatabaseUpdate){
				// Checks run in order: a pending database upgrade wins over logoff, and logoff
				// wins over the account checks. UpgradeDataActivity.navigateNext repeats the later
				// checks after upgrading.
				intent.setClass(this, UpgradeDataActivity.class)  ;
			}else if(App.isUserLogoff){
			      intent.setClass(this, GetAccountActivity.class)  ;
			}else{
			    // A null username means no account yet, so the user is sent to GetAccountActivity.
			    if (App.myAccount.getUsername() != null) {
					if (!App.isFirstUse) {
						intent.setClass(this, MainActivity.class);
						intent.putExtra("first", true);
					} else {
						// On first use the guide is shown only when App.isShowGuideActivity is
						// set; otherwise home opens with first=true.
						if (App.isShowGuideActivity) {
							// 显示引导页
							intent.setClass(this, GuideActivity.class);
						} else {
							intent.setClass(this, MainActivity.class);
							intent.putExtra("first", true);
						}
					}
				} else {
				    intent.setClass(this, GetAccountActivity.class);
				}
			}
			startMyActivity(intent);
			// Finishing after the start keeps the intro from being returned to with the back key.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		goNext();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets VideoIntroduceManager persist its state when this screen is destroyed.
		VideoIntroduceManager.getInstance().save();
	}
}
