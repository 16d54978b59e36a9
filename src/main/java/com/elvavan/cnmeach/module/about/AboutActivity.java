/*
 * Shows the about screen: the version label, a badge for a newer version, and rows that open the
 * guide, help video, intro video, WeChat page, e-mail, website and user agreement. An update check
 * is requested by broadcast. AboutReceiver, registered in onCreate and unregistered in finish or
 * onDestroy, hands the result code back to onCheckUpdateResult. That method refreshes the badge
 * and picks one of three dialogs. The intro video is first offered for download when
 * VideoIntroduceManager reports it missing.
 */
package com.elvavan.cnmeach.module.about;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.NetworkUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.VideoIntroduceManager;
import com.elvavan.cnmeach.common.util.android.EmailUtil;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.startup.GuideActivity;
import com.elvavan.cnmeach.module.startup.VideoIntroduceActivity;

import net.dalrira.VersionConfig;
import net.dalrira.WebPageConfig;

public class AboutActivity extends TitleBarActivity {

	private final String pageName = "AboutActivity";

	/**
	 * Listener helpers get this activity as a constructor argument, so each one can call back into
	 * it.
	 */
	private Handler handler = new AboutHandler(this);
	/**
	 * Created with the activity but only listening between registerUpdateReceiver in onCreate and
	 * the first unregister call.
	 */
	private BroadcastReceiver updateReceiver = new AboutReceiver(this);
	private TextView versionView;

	private TextView newVersionAlert;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		App.registerActivity(AboutActivity.this, pageName);
		setTitleBarActivityContentView(R.layout.about);
		initViews();
		// Registering in onCreate means an update result can arrive while the activity is paused;
		// the receiver will still show dialogs then.
		registerUpdateReceiver();
	}
	
	/**
	 * The update receiver is registered in onCreate and unregistered here or in onDestroy. The exception is caught
	 * because unregistering a receiver that is not registered, for example on a second finish(),
	 * throws.
	 */
	@Override
	public void finish() {
		unregisterUpdateReceiver();
		super.finish();
	}

	@Override
	public void onDestroy() {
		// Runs after finish may already have unregistered; the second unregister throws and is
		// caught inside the helper.
		unregisterUpdateReceiver();
		super.onDestroy();
	}

	private void unregisterUpdateReceiver() {
		try {
			unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_update:
			Intent intentx = new Intent();
			// The update button does not check for updates; it opens GuideActivity with "forHelp"
			// set to true.
			intentx.setClass(this, GuideActivity.class);
			intentx.putExtra("forHelp", true);
			startMyActivity(intentx);
			break;
		case R.id.rlCheckUpdate:
			UmengUtils.onEvent(AboutActivity.this, "CHECK_UPDATE", null, null);
			checkUpdate();
			break;
		case R.id.rl_weixin:
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, AboutWeixinActivity.class);
			startMyActivity(intent);
			break;
		case R.id.rlemailContection:
			EmailUtil.sendEmail(this, getString(R.string.my_email_address), null, null);
			break;
		case R.id.rlduimianMainWeb:
			Uri uri = Uri
					.parse(this
							.getString(R.string.string_goto_duimian_main_web_url));
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
			break;
		case R.id.rlvideohelp:
			// The stored "helpVideoPath" setting takes priority, and VersionConfig.OPEN_HELP_VIDEO
			// is the fallback. A null or empty result leaves the row with no effect.
			String path = App.settings.getString("helpVideoPath",
					VersionConfig.OPEN_HELP_VIDEO);
			if (!TextUtils.isEmpty(path) ) {
				Intent storagewindow = new Intent();
				storagewindow.setClass(AboutActivity.this, VideoIntroduceActivity.class);
				storagewindow.putExtra("from_about", true);
				storagewindow.putExtra("isintroduce", true);
				// The path goes in as a parsed Uri, so the video screen must read it as a
				// Parcelable extra and not as a String.
				storagewindow.putExtra("path", Uri.parse(path));
				startMyActivity(storagewindow);
			}
			break;
		case R.id.rl_video_intro:
			openVideoIntro();
			break;
		case R.id.rlUserAgreement:
			UmengUtils.onEvent(AboutActivity.this, "VIEW_INSTRUCTION", null, null);
			openUserAgreement();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Click handling for the back view is set up before super.onResume.
		setupView(findViewById(R.id.view_back));
		super.onResume();
		// Rechecked on every resume because App.isSecondVersionAlert can change while another
		// screen is in front.
		updateNewVersionAlert();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initViews() {
		newVersionAlert = (TextView) findViewById(R.id.new_version_alert);
		setCenterTextViewMessage(R.string.string_about);
		leftUseImageButton(false);
		leftUseImageButton(false);
		setSligConfig(SligConfig.NON);
		hideRightButton(true);
		setLeftButtonClickListener(new BackClickListener(this));
		findViewById(R.id.view_back).setOnClickListener(this);
		
		versionView = (TextView) findViewById(R.id.version);

		String mWeiboJump = getString(R.string.string_about_weibo_url);
		findViewById(R.id.rlauthorityWeibo).setOnClickListener(
				new WeiboClickListener(this, mWeiboJump));
		String versionName = NetworkUtil.getVersionName(this);
		// The app name and version are joined with no separator, so "Name" and "2.1" become
		// "Name2.1".
		versionView.setText(getResources().getString(R.string.app_name) + versionName);

		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.rlCheckUpdate).setOnClickListener(this);
		findViewById(R.id.rlemailContection).setOnClickListener(this);
		findViewById(R.id.rlduimianMainWeb).setOnClickListener(this);
		findViewById(R.id.rlvideohelp).setOnClickListener(this);
		findViewById(R.id.rlUserAgreement).setOnClickListener(this);
		findViewById(R.id.rl_video_intro).setOnClickListener(this);
		findViewById(R.id.rl_weixin).setOnClickListener(this);

		 // Hides the update-check row when App.downLoadUrl equals "wostore.com", ignoring case;
		 // other values keep it visible.
		 if ("wostore.com".equalsIgnoreCase(App.downLoadUrl)) {
		 findViewById(R.id.rlCheckUpdate).setVisibility(View.GONE);
		 }
	}

	private void updateNewVersionAlert() {
		if (App.isSecondVersionAlert) {
			newVersionAlert.setVisibility(View.VISIBLE);
		} else {
			newVersionAlert.setVisibility(View.GONE);
		}
	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter(
				Events.NOTIFY_UI_GET_CHECK_VERSION_UPDATE_RESULT);
		registerReceiver(updateReceiver, filter);
	}

	private void openVideoIntro() {
		// When the intro video is missing, the user is asked to download it instead of opening the
		// player.
		if (!VideoIntroduceManager.getInstance().isExist()) {
			showVideoDownloadDialog();
		} else {
			Intent intent = new Intent();
			intent.setClass(AboutActivity.this, VideoIntroduceActivity.class);
			intent.putExtra("from_about", true);
			startMyActivity(intent);
		}
	}

	public void showVideoDownloadDialog() {
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this,
				false);
		creator.setTitle(getString(R.string.home_dialog_title));
		creator.setMessage(getString(R.string.dialog_msg_vedio_intro_download));
		creator.setLeftButtonName(getString(R.string.string_download));
		// The confirm listener gets the creator so it can dismiss this dialog when the user
		// presses it.
		creator.setLeftKeyListener(new DownloadConfirmListener(this, creator));
		creator.showDialog();
	}

	private void openUserAgreement() {
		Intent i = new Intent();
		i.setClass(AboutActivity.this, WebViewActivity.class);
		WebPageConfig webConfig = new WebPageConfig();
		webConfig.setTitle(getString(R.string.string_use_protocol));
		// The current language code is appended directly to the agreement base URL, so the base
		// must end where a language suffix can follow.
		webConfig.setUrl(App.mVersionConfig.USING_AGREEMENT
				+ App.getCurrentLanguage());
		i.putExtra("config", webConfig);
		startMyActivity(i);
	}

	/**
	 * 检查和更新版本
	 */
	private void checkUpdate() {
		// When sending is disabled nothing is broadcast and no spinner appears. Otherwise the
		// spinner stays up until AboutReceiver dismisses it.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_CHECK_VERSION_UPDATE);
			sendBroadcast(intent);
		}

	}

	// -1: server connection failed, 0: already the latest, 1: new version available
	final void onCheckUpdateResult(int updateResult) {
		// The badge is refreshed before any dialog opens, because the check may have changed
		// App.isSecondVersionAlert. Codes other than -1, 0 and 1 only refresh the badge.
		updateNewVersionAlert();
		switch (updateResult) {
		case -1: {
			showCheckUpdateErrorDialog();
			break;
		}

		case 0: {
			showLatestVersionDialog();
			break;
		}

		case 1: {
				showVersionUpdateDialog();
			break;
		}
		default:
			break;
		}
	}

	private void showLatestVersionDialog() {
		// App.isUseNewDialog chooses between the AlertDialogUtil style and the AlertDialogCreator
		// style. Both show the same title and message.
		if (!App.isUseNewDialog) {
			AlertDialogUtil mSendGiftFailDialog = new AlertDialogUtil(
					AboutActivity.this, true, false,
					getString(R.string.string_check_update_title),
					getString(R.string.string_already_the_latest), null);
			mSendGiftFailDialog.setPostiveButtonName(getString(R.string.dialog_accp));
			mSendGiftFailDialog
					.setPostiveButtonListener(new LatestVersionOkListener(this, mSendGiftFailDialog));
			mSendGiftFailDialog.showDialog();
		} else {
			final AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(AboutActivity.this, false);
			creator.setTitle(getString(R.string.string_check_update_title));
			creator.setMessage(getString(R.string.string_already_the_latest));
			creator.setCenterKeyListener(new LatestVersionDialogListener(this, creator));
			creator.showDialog();
		}
	}

	private void showCheckUpdateErrorDialog() {
		// Uses the same two dialog styles as showLatestVersionDialog, with an error title and a
		// connection-failure message.
		if (!App.isUseNewDialog) {
			AlertDialogUtil mSendGiftFailDialog = new AlertDialogUtil(
					AboutActivity.this, true, false, getString(R.string.string_error),
					getString(R.string.string_check_update_connect_server_fail), null);
			mSendGiftFailDialog.setPostiveButtonName(getString(R.string.dialog_accp));
			mSendGiftFailDialog
					.setPostiveButtonListener(new ConnectErrorOkListener(this, mSendGiftFailDialog));
			mSendGiftFailDialog.showDialog();
		} else {
			final AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(AboutActivity.this, false);
			creator.setTitle(getString(R.string.string_error));
			creator.setMessage(getString(R.string.string_check_update_connect_server_fail));
			creator.setCenterKeyListener(new ConnectErrorDialogListener(this, creator));
			creator.showDialog();
		}
	}

	@Override
	protected void quit() {
		// Quitting from this screen ends every activity registered with App, not just this one.
		App.killAllActivities();
	}

}
