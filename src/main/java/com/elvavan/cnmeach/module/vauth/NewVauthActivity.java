/*
 * Lets the user request verification by pairing a freshly taken photo with one picked from their
 * own album. Each click records a SubmitVAuthStep and then starts camera capture, album picking or
 * submission. A captured photo is sent out by broadcast for upload, and the album choice comes
 * back through onActivityResult. VauthReceiver writes upload results and the server's verification
 * state back into the package-private fields, and canSubmit checks those fields before the submit
 * button is enabled or a request is sent. The receiver is registered in onCreate and unregistered
 * in finish.
 */
package com.elvavan.cnmeach.module.vauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.camera.CameraOptions;
import com.elvavan.cnmeach.common.util.android.AndroidFileUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.PhotoActivity;


public class NewVauthActivity extends TitleBarActivity implements
		BaseActivity.TimeoutListener {

	private final String tag = "NewVauthActivity";

	/**
	 * Set by VauthReceiver only when the upload result's path matches photoPath, together with url
	 * and smallUrl.
	 */
	boolean iconUploaded;
	/**
	 * Set by an album choice, and also forced to true while the state is verifying so the album
	 * step can be skipped.
	 */
	boolean photoSelected;
	private String index;
	private String bareFileId;
	/**
	 * Path of the last captured photo, kept so upload results for any other path are ignored.
	 */
	String photoPath;
	String url, smallUrl;

	private NetworkedCacheableImageView takePhotoView;
	private NetworkedCacheableImageView selectPhotoView;
	private Button submitButton;

	/**
	 * Stays -1 until the first state broadcast, and no case in applyVauthState matches -1.
	 */
	private int vauthState = -1;
	private final int stateNone = 0;
	private final int stateUnauthed = 1;
	private final int stateVerifying = 2;

	/**
	 * 
	 * Controlling the submitting process.
	 * 
	 */
	enum SubmitVAuthStep {
		AL_SUBMIT_VAUTH_NONE, AL_SUBMIT_VAUTH_SELECT_PHOTO, AL_SUBMIT_VAUTH_TAKE_PHOTO, AL_SUBMIT_VAUTH_SUBMIT
	};

	/**
	 * Read only in onGetProcessPhotosResult, so a processed photo is uploaded only if the last
	 * click was on the camera view.
	 */
	private SubmitVAuthStep submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_NONE;
	private Bitmap selectedBitmap;
	private Bitmap takenBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view must exist before the receiver is registered, because VauthReceiver touches its
		// widgets as soon as a broadcast arrives.
		setupView(null);
		registerBroadcaset();
		// Each request shows loading progress, and the receiver dismisses it on any broadcast it
		// handles.
		requestActivityData();
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(this, tag);
		setTitleBarActivityContentView(R.layout.new_vauth_layout);
		setCenterTextViewMessage(R.string.string_new_vauth_title);
		setSligConfig(SligConfig.NON);
		leftUseImageButton(false);
		hideRightButton(true);
		firstVauthTips = (TextView) findViewById(R.id.first_vauth_tips);
		whatIsVauth = (TextView) findViewById(R.id.what_is_vauth);
		whatIsVauth.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		whatIsVauth.getPaint().setAntiAlias(true);
		submitButton = (Button) findViewById(R.id.submit);
		takePhotoView = (NetworkedCacheableImageView) findViewById(R.id.take_photo);
		selectPhotoView = (NetworkedCacheableImageView) findViewById(R.id.select_photo);

		this.whatIsVauth.setOnClickListener(this);
		this.takePhotoView.setOnClickListener(this);
		this.selectPhotoView.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.findViewById(R.id.info).setOnClickListener(this);
	}

	TextView firstVauthTips;
	private TextView whatIsVauth;

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			sendBroadcast(new Intent(
					Events.ACTION_REQUEST_V_AUTHETICATION_STATE));
			sendBroadcast(new Intent(
					Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION));
		}
	}

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		filter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_FAIL);
		filter.addAction(Events.NOTIFY_UI_THROUGHT_V_AUTHETICATION);
		filter.addAction(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		filter.addAction(Events.NOTIFY_UI_V_AUTHETICATION_STATE);
		filter.addAction(Events.NOTIFY_UI_GET_MY_EXTRA_INFOMATION);
		registerReceiver(receiver, filter);
	}

	@Override
	protected void unRegisterBroadcaset() {
		super.unRegisterBroadcaset();
		// Throws if the receiver is already unregistered, which is why finish wraps this call in a
		// try block.
		unregisterReceiver(receiver);
	}

	private String currentPhotoUrl = "";

	/**
	 * Holds this activity so it can write the upload and state fields directly.
	 */
	private BroadcastReceiver receiver = new VauthReceiver(this);

	@Override
	protected void showProgressBar(ProgressBar view) {
		super.showProgressBar(view);
		// Starts the timeout that leads to onTimeout, so the progress cannot stay up if no
		// broadcast arrives.
		sendTimeoutEvent(this);
	}

	@Override
	protected void dismissProgressBar(ProgressBar view) {
		super.dismissProgressBar(view);
	}

	@Override
	protected void onGetProcessPhotosResult(String photoPath, String fileid) {
		super.onGetProcessPhotosResult(photoPath, fileid);
		// Results that arrive for any other step are dropped without an upload.
		switch (submitStep) {
		case AL_SUBMIT_VAUTH_TAKE_PHOTO:
			uploadPhoto(photoPath, fileid);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.what_is_vauth:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, "a8");
			break;
		case R.id.take_photo:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_TAKE_PHOTO;
			takePhoto();
			break;
		case R.id.select_photo:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_SELECT_PHOTO;
			selectPhoto();
			break;
		case R.id.submit:
			submitStep = SubmitVAuthStep.AL_SUBMIT_VAUTH_SUBMIT;
			submit();
			break;
		case R.id.info:
			WebViewManager.getInstance().gotoPlayMeachActivity(this, "a8");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passing false here and true in onDestroy lets this tag's cache be released partly on
		// stop and fully on destroy.
		App.getApplication(this).getBitmapCache().releaseCache(false, tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getApplication(this).getBitmapCache().releaseCache(true, tag);
		// Each bitmap is recycled only once, and the field is then cleared so it cannot be
		// recycled again.
		if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
			selectedBitmap.recycle();
			selectedBitmap = null;
		}
		if (takenBitmap != null && !takenBitmap.isRecycled()) {
			takenBitmap.recycle();
			takenBitmap = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Cancelled here because the timeout was started by showProgressBar and would otherwise
		// outlive the screen.
		cancelTimeoutEvent();
		try {
			UmengUtils.onEvent(this, "AUTH_VIEW_OPEN_COUNT", null, null);
			unRegisterBroadcaset();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTimeout() {
		dismissLoadingProgress();
	}

	/**
	 * 通过相册选择照片
	 */
	public static final int SELECT_MY_PHOTO = 10011;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker gives no data, so nothing changes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case SELECT_MY_PHOTO:
				String position = data.getStringExtra("postion");
				String fileid = data.getStringExtra("fileid");
				onPhotoSelected(position, fileid);
				// Runs after onPhotoSelected, so currentPhotoUrl keeps the raw fileid while
				// bareFileId gets App.getBareFileId's result.
				currentPhotoUrl = fileid;
				break;
			default:
				break;
			}
		}
	}

	private void takePhoto() {
		UmengUtils.onEvent(this, "AUTH_VIEW_CAMERA_CLICK_COUNT", null, null);
		CameraOptions options = new CameraOptions();
		// Asks for a 640 by 640 output without cropping, saved under App.ICON_PATH, and the result
		// arrives through onGetProcessPhotosResult.
		options.setOutputWidth(640);
		options.setOutputHeight(640);
		options.setCrop(false);
		options.setSavePath(App.ICON_PATH);
		takePhotos(options);
	}

	private void selectPhoto() {
		UmengUtils.onEvent(this, "AUTH_VIEW_CLICK_COMPARISON_COUNT", null, null);
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("selectMyPhoto", true);
		// Passes the currently chosen file id so the picker can show it.
		intent.putExtra("selectRenZhengPicUrl", this.bareFileId);
		intent.putExtra("isMyIcon", true);
		startMyActivityForResult(intent, SELECT_MY_PHOTO);
	}

	private void uploadPhoto(final String photoPath,
			final String photoFileName) {

		// A missing file means no upload, no progress and no preview.
		if (!AndroidFileUtil.exists(photoPath))
			return;

		showLoadingProgress();
		Intent intent = new Intent(
				Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
		intent.putExtra("path", photoPath);
		intent.putExtra("name", photoFileName);
		sendBroadcast(intent);
		// Stored so VauthReceiver can match the upload result to this photo.
		this.photoPath = photoPath;
		// The preview is decoded from the local file straight away, before the upload result
		// arrives.
		takenBitmap = BitmapUtil.decodeBitmapFromFile(this.photoPath, false);
		takePhotoView.setImageBitmap(takenBitmap);
	}

	private void submit() {
		UmengUtils.onEvent(this, "CLICK_AUTH_VIEW_SUBMIT_COUNT", null, null);
		// The same check as the button state, so a stale enabled button still cannot send an
		// incomplete request.
		if (!canSubmit()) {
			showAlert(getString(R.string.string_reminder),
					getString(R.string.string_new_vauth_reauth_alert));
			return;
		}

		// Marks the photo locally before the request is sent, so the local card changes whether or
		// not the server accepts it.
		markVauthPhoto();
		Intent intent = new Intent(Events.ACTION_REQUEST_V_AUTHETICATION);
		intent.putExtra("url", this.url);
		intent.putExtra("smallurl", this.smallUrl);
		intent.putExtra("index", this.index);
		intent.putExtra("selectPhotoFileid", this.bareFileId);
		sendBroadcast(intent);
		// Progress comes after the broadcast, so the timeout starts for this request.
		showLoadingProgress();
	}

	private void markVauthPhoto() {
		int getvAuthPos = App.myVcard.getvAuthPos();
		// The old mark is cleared only when its position lies inside the photo list, then the
		// position is reset to -1.
		if (getvAuthPos != -1 && getvAuthPos < App.myVcard.getPhotos().size()) {
			App.myVcard.getPhotos().get(getvAuthPos).setVauth(false);
			App.myVcard.setvAuthPos(-1);
		}

		// With index "3", photo 3 is flagged and vAuthPos becomes 3; a -1 result skips marking,
		// and an out-of-range position is swallowed by the catch.
		int convertToInt = NumberUtil.parseInt(this.index, -1);
		if (convertToInt != -1) {

			try {
				App.myVcard.getPhotos().get(convertToInt).setVauth(true);
				App.myVcard.setvAuthPos(convertToInt);
			} catch (Exception e) {
			}
		}
	}

	private void onPhotoSelected(String position, String url) {
		this.photoSelected = true;
		this.index = position;
		this.bareFileId = App.getBareFileId(url);
		loadPhoto(bareFileId, selectPhotoView);
		// While verifying, applyVauthState has already enabled the button, so it is left alone
		// here.
		if (vauthState != stateVerifying)
			updateSubmitButton();
	}

	/**
	 * Enables the submit button only when submitting is possible.
	 */
	final boolean updateSubmitButton() {
		boolean clickable = false;
		if (canSubmit()) {
			submitButton.setEnabled(true);
			clickable = true;
		} else {
			submitButton.setEnabled(false);
		}
		return clickable;
	}

	private boolean canSubmit() {
		// && binds before ||: either verifying with an uploaded icon and both URLs, or an uploaded
		// icon, a chosen photo, both URLs, a file id and an index. Example: when not verifying
		// with index empty, the result is false.
		return vauthState == stateVerifying && iconUploaded && hasAuthUrls()
				|| iconUploaded && photoSelected && hasAuthUrls()
				&& hasPhotoAndIndex();
	}

	private boolean hasAuthUrls() {
		return !TextUtils.isEmpty(this.url)
				&& !TextUtils.isEmpty(this.smallUrl);
	}

	private boolean hasPhotoAndIndex() {
		return !TextUtils.isEmpty(this.bareFileId)
				&& !TextUtils.isEmpty(this.index);
	}

	final void applyVauthState(Intent i) {
		// The state comes from App.myVcard, not from the intent; the intent only supplies the
		// URLs, file id and index below.
		vauthState = App.myVcard.getVauthed();
		switch (vauthState) {
		case stateNone:
			submitButton.setText(R.string.confirm_upload);
			takePhotoView.setClickable(true);
			selectPhotoView.setClickable(true);
			break;
		case stateUnauthed:
			submitButton.setText(R.string.String_already_authed);
			takePhotoView.setClickable(false);
			selectPhotoView.setClickable(false);
			break;
		case stateVerifying:
			submitButton.setText(R.string.authetication_verify);
			submitButton.setEnabled(true);
			photoSelected = true;// 这样就不必再选相片了
			takePhotoView.setClickable(true);
			selectPhotoView.setClickable(true);
			submitButton
					.setBackgroundResource(R.drawable.button_default_orange_big_selector);
			break;
		default:
			break;
		}

		// These extras overwrite any photo the user picked or uploaded before the broadcast
		// arrived.
		this.smallUrl = i.getStringExtra("smallurl");
		this.url = i.getStringExtra("url");
		this.bareFileId = i.getStringExtra("vavatar");
		this.index = i.getStringExtra("index");
		this.currentPhotoUrl = smallUrl;
		// An empty URL shows the step images instead of loading a photo.
		if (StringUtil.isEmpty(smallUrl)) {
			takePhotoView.setImageResource(R.drawable.step1);
		} else {
			loadPhoto(smallUrl, takePhotoView);
		}
		if (StringUtil.isEmpty(bareFileId)) {
			selectPhotoView.setImageResource(R.drawable.step2);
		} else {
			loadPhoto(bareFileId, selectPhotoView);
		}
	}

	private void loadPhoto(String fileid, NetworkedCacheableImageView view) {
		view.loadImage(fileid, false, 10.0f, tag);
	}

	final void showAlert(String title, String message) {

		// App.isUseNewDialog picks between two dialog styles, each with a single button.
		if (!App.isUseNewDialog) {
			AlertDialogUtil util = new AlertDialogUtil(NewVauthActivity.this, false, false, title, message);
			util.setLeftButtonName(getString(R.string.dialog_know));
			util.setLeftKeyListener(new AlertLeftKeyListener(NewVauthActivity.this, util));
			util.showDialog();
		}else{
			
			AlertDialogCreator creator =AlertDialogCreator.createOneButtonNormalDialog(NewVauthActivity.this, false);
			creator.setTitle(title);
			creator.setMessage(message);
			creator.showDialog();
		}
	}
}
