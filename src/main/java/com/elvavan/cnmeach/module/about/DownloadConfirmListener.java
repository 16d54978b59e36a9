/*
 * A tap closes the confirm dialog, checks for storage, then starts the download with a loading
 * indicator on the about screen. The listener also receives the download callbacks: failure,
 * finish and cancel each dismiss the indicator. Only a finished download on a still-open screen
 * opens VideoIntroduceActivity.
 */
package com.elvavan.cnmeach.module.about;

import android.content.Intent;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.startup.VideoIntroduceActivity;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;

import net.dalrira.VersionConfig;

/**
 * "Download" in the intro video dialog: fetches the video (the stored help video address) to
 * App.MOLOVE_PATH/video/introduce.mp4, where VideoIntroduceManager looks for it, then plays it.
 */
class DownloadConfirmListener implements View.OnClickListener, TalreraDownloadListener {
	private final AboutActivity activity;
	private final AlertDialogCreator creator;

	DownloadConfirmListener(AboutActivity activity, AlertDialogCreator creator) {
		this.activity = activity;
		this.creator = creator;
	}

	@Override
	public void onClick(View v) {
		creator.dismissDialog();
		// A null storage path means there is nowhere to save the file, so the user is told and
		// nothing is downloaded.
		if (App.MOLOVE_PATH == null) {
			ToastManager.getInstance().showToast(activity.getString(R.string.string_no_sd_memory_card));
			return;
		}
		// A stored "helpVideoPath" wins over the built-in default address.
		String url = App.settings.getString("helpVideoPath", VersionConfig.OPEN_HELP_VIDEO);
		activity.showLoadingProgress();
		TalreraHttp.createHttp().download(url, App.MOLOVE_PATH + "/video", "introduce.mp4", true, false, this);
	}

	@Override
	public void onDownloadError(Exception e) {
		activity.dismissLoadingProgress();
		ToastManager.getInstance().showToast(activity.getString(R.string.string_video_download_fail));
	}

	@Override
	public void onStart(boolean isResume, long rangeSize, TalreraHeaders headers, long allCount) {
	}

	@Override
	public void onProgress(int progress, long fileCount) {
	}

	@Override
	public void onFinish(String filePath) {
		activity.dismissLoadingProgress();
		// The indicator is dismissed first so it never stays up, and the video screen is not
		// started for an about screen that is already closing.
		if (activity.isFinishing()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(activity, VideoIntroduceActivity.class);
		intent.putExtra("from_about", true);
		activity.startMyActivity(intent);
	}

	@Override
	public void onCancel() {
		activity.dismissLoadingProgress();
	}
}
