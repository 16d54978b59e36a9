/*
 * Shows an upgrade screen whose bar climbs from 0 to 100% while an ImageLoadTask creates the
 * chat-history store and loads saved chats into App.myDatingTask. UpgradeProgressHandler and
 * UpgradeTaskCallback share progress and dataLoaded. Whichever reaches its goal second sees the
 * other one done and calls navigateNext.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.image.ImageLoadCallback;
import com.elvavan.cnmeach.common.util.image.ImageLoadTask;

/**
 * 进行数据升级操作 显示升级进度动画
 * 
 */
public class UpgradeDataActivity extends TitleBarActivity {
	ProgressBar progressBar;
	int progress = 0;
	private final int progressMax = 100;
	private final int longDelay = 1000;
	private final int guideDelay = 4000;
	private final int finalDelay = 1000;
	TextView progressText;
	boolean dataLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this,this.getClass().getSimpleName());
		// setupView has to run before startUpgrade, because the progress handler writes to
		// progressBar and progressText, which are only looked up there.
		setupView(null);
		startUpgrade();
		setSligConfig(SligConfig.NON);
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		setTitleBarActivityContentView(R.layout.upgrade_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressText = (TextView) findViewById(R.id.progress);
		hideTitleBar();
		progressBar.setProgress(0);
	}

	/**
	 * Swallowing the back key keeps the user on this screen until the upgrade moves on by itself.
	 */
	@Override
	public void onBackPressed() {
		// 防止按返回键
	}

	/**
	 * 将全局会话列表加载到缓存中
	 */
	final void loadChatHistory() {
		// Synchronizes on the shared list. The empty check leaves a list that already holds
		// sessions untouched, so calling this again adds no duplicates.
		synchronized (App.myDatingTask) {
			if (App.myDatingTask.size() == 0) {
				App.myDatingTask.addAll(App.dbUtil.loadAllChatHistory());
			}
		}
	}

	Handler progressHandler = new UpgradeProgressHandler(this);
	private ImageLoadCallback taskCallback = new UpgradeTaskCallback(this);
	private Handler navigationHandler = new UpgradeNavigationHandler(this);

	/**
	 * 开始升级
	 */
	private void startUpgrade() {
		new ImageLoadTask(taskCallback).execute("");
		// The message code 1000 (longDelay) is not read by UpgradeProgressHandler, so this only
		// starts its 100 ms tick chain.
		progressHandler.sendEmptyMessageDelayed(longDelay, 100);
	}

	final void navigateNext() {
		// Clearing the flag keeps VideoIntroduceActivity.goNext from routing back to this screen
		// later.
		App.isDatabaseUpdate = false;
		if (App.isUserLogoff) {
			navigationHandler.sendEmptyMessage(3);
		} else if (App.myAccount.getUsername() != null) {
			if (!App.isFirstUse) {
				navigationHandler.sendEmptyMessage(0);
			} else {
				navigationHandler.sendEmptyMessage(4000);
			}
		} else {
			navigationHandler.sendEmptyMessage(3);
		}
	}
}
