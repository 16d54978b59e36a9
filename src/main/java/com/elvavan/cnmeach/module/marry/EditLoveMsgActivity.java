/*
 * Lets the user compose a love message from text, smileys and an optional cropped photo, then
 * hands it off by broadcast. A photo from the camera (request 2) or the gallery (request 3) is
 * sent to CropImage (request 7), and the saved file path it returns becomes selectedPicPath and
 * the preview. On commit, a selected picture is broadcast for upload; otherwise the text is
 * broadcast as the message together with picUrl. The two broadcast receivers registered in
 * onCreate are unregistered once, by whichever of finish, myNoTranstionFinish or onDestroy runs
 * first, because unregisterResultReceivers nulls each field after removing it.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.ALEditText;
import com.elvavan.cnmeach.module.album.CropImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class EditLoveMsgActivity extends BaseActivity implements View.OnClickListener, ALEditText.AlEditTextEventListener {
	private final String activityTag = "EditLoveMsgActivity";

	private ImageView takePhotosView;
	private ImageView choicePhotosView;
	private ImageView previewView;

	private TextView titleView;
	TextView wordCountView;
	ImageButton smileButton;
	
	LinearLayout mediaLayout;
	
	ALEditText inputText;

	SmileLayoutInitUtil smileLayoutUtil;
	boolean sendEnabled = true;
	
	boolean finishing = false;
	
	/**
	 * Both receivers are registered in onCreate and unregistered in finish or myNoTranstionFinish,
	 * or in onDestroy when neither of those ran.
	 */
	BroadcastReceiver sendResultReceiver = new SendResultReceiver(this);
	BroadcastReceiver uploadResultReceiver = new UploadResultReceiver(this);

	/**
	 * Empty means no picture is chosen. Only the crop result (request 7) sets it, and onClick then
	 * broadcasts an upload instead of sending the text straight away.
	 */
	String selectedPicPath = "";
	/**
	 * Sent as the picture value when no local picture is chosen. It starts empty, so a text-only
	 * message carries an empty picture string.
	 */
	String picUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityTag);
		this.setContentRes(R.layout.edit_love_msg);
		// The background drawable must be created here, before setBackground reads mDrawable
		// below.
		loadBitmapDrawable();
		// Both receivers are registered before the views exist, so they are in place before any
		// commit can broadcast a request.
		registerSendReceiver();
		registerUploadReceiver();
		setBackground(R.id.parents, mDrawable);
		findViewById(R.id.view_back).setOnClickListener(this);
		findViewById(R.id.view_commit).setOnClickListener(this);
		
		initViews();
	}

	private void registerSendReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_SEND_LOVE_MSG_RESULT);
		registerReceiver(sendResultReceiver, intentFilter);
	}
	
	private void registerUploadReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		registerReceiver(uploadResultReceiver, intentFilter);
	}
	
	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.sworn_zone_bg);
	}
	
	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passes false here and true in onDestroy, both keyed by activityTag, so only this
		// activity's cached bitmaps are addressed.
		App.getApplication(this).getBitmapCache().releaseBitmaps(false, activityTag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterResultReceivers();
		destroyBitmapDrawable();
		App.getApplication(this).getBitmapCache().releaseBitmaps(true, activityTag);
	}

	/**
	 * Each field is set to null after unregistering, so a later call (from onDestroy after finish,
	 * for example) skips it. Android throws IllegalArgumentException when a receiver is
	 * unregistered twice.
	 */
	private void unregisterResultReceivers() {
		if (sendResultReceiver != null) {
			unregisterReceiver(sendResultReceiver);
			sendResultReceiver = null;
		}
		if (uploadResultReceiver != null) {
			unregisterReceiver(uploadResultReceiver);
			uploadResultReceiver = null;
		}
	}

	private void initViews() {
		showView(R.id.main_scroll_view);

		titleView = (TextView) findViewById(R.id.title);
		String title = getString(R.string.string_send_love_msg);
		titleView.setText(title);

		inputText = (ALEditText) findViewById(R.id.main_info);
		inputText.setAlEditTextEventListener(this);

		wordCountView = (TextView) findViewById(R.id.word_count);
		addTextWatcher();

		takePhotosView = (ImageView) findViewById(R.id.take_photos);
		choicePhotosView = (ImageView) findViewById(R.id.choice_photos);
		setTakePhotoListener();
		setChoicePhotoListener();

		smileLayoutUtil = new SmileLayoutInitUtil();
		previewView = (ImageView) findViewById(R.id.preview_photos);
		
		mediaLayout = (LinearLayout) findViewById(R.id.media_layout);
		mediaLayout.setVisibility(View.VISIBLE);
		inVisibleView(previewView);
		
		smileButton = (ImageButton) findViewById(R.id.chat_simle);
		setSmileClickListener();
	}
	
	private void setSmileClickListener() {
		smileButton.setOnClickListener(new SmileClickListener(this));
	}

	private void setTakePhotoListener() {
		setViewOnclickListener(R.id.take_photos, new TakePhotoClickListener(this));
	}

	private void setChoicePhotoListener() {
		setViewOnclickListener(R.id.choice_photos, new ChoicePhotoClickListener(this));
	}
	
	private void addTextWatcher() {
		inputText.addTextChangedListener(new LoveMsgTextWatcher(this));
	}

	@Override
	public void finish() {
		super.finish();
		App.unregisterActivity(this);
		// Detaches this activity from the edit text's cut, copy and paste callbacks before it goes
		// away.
		inputText.setAlEditTextEventListener(null);
		unregisterResultReceivers();
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		App.unregisterActivity(this);
		inputText.setAlEditTextEventListener(null);
		unregisterResultReceivers();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.view_commit:
			String txt = inputText.getText().toString();
			
			// Commit needs text or a picture; when both are empty, only an error toast is shown.
			if (TextUtils.isEmpty(txt) && TextUtils.isEmpty(selectedPicPath)) {
				ToastManager.getInstance().showErrorToast(getString(R.string.string_pic_and_txt_must_have));
			} else {
				// When a picture is chosen, only the upload is broadcast here; the text is not
				// sent in this branch.
				if (TextUtils.isEmpty(selectedPicPath)) {
					sendLoveMsg(txt, picUrl);
				} else {
					uploadIcon(selectedPicPath);
				}
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onTextCut() {
	}

	@Override
	public void onTextPaste() {
		// The whole text is run through the smiley parser again, and the cursor is moved to the
		// end because setText replaces the content.
		inputText.setText(App.smileyUtil.parseSmileys(inputText.getText()));
		inputText.setSelection(inputText.getText().toString().length());
	}

	@Override
	public void onTextCopy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both crop requests save into App.ICON_PATH, so the folder is created before any branch
		// runs.
		File sdiconDir = new File(App.ICON_PATH);
		if (!sdiconDir.exists()) {
			sdiconDir.mkdirs();
		}
		switch (requestCode) {
		case 2:
			// photo taken with the camera: crop it
			if (resultCode == RESULT_OK) {
				// The camera result carries no data. The photo path comes from MediaHelper.tmpuri,
				// and nothing happens when it is null.
				Uri imageFileUri = MediaHelper.tmpuri;
				if (imageFileUri != null) {
					Intent openCameraIntent = new Intent(this, CropImage.class);

					openCameraIntent.putExtra("aspectX", 1);
					openCameraIntent.putExtra("aspectY", 1);
					openCameraIntent.putExtra("outputX", 640);
					openCameraIntent.putExtra("outputY", 640);
					openCameraIntent.putExtra("return-data", false);
					String tmpPath = imageFileUri.getPath();

					// The crop keeps the camera file's name but saves under ICON_PATH; for
					// example, a temporary path ending in IMG_1.jpg saves as ICON_PATH/IMG_1.jpg.
					String save_path = App.ICON_PATH + "/" + new File(tmpPath).getName();
					File sdSaveFile = new File(save_path);
					openCameraIntent.putExtra("save_path", sdSaveFile.getPath());
					openCameraIntent.putExtra("image-path", tmpPath);
					openCameraIntent.putExtra("scale", true);
					startActivityForResult(openCameraIntent, 7);
				}
			}
			break;
		case 3:
			// picture chosen from the gallery: crop it
			if (resultCode == RESULT_OK && data != null) {
				Uri originalUri = data.getData();
				if (originalUri != null) {
					String path = FileUtil.getFilePathByUri(originalUri);
					// Falls back to the URI's own path when FileUtil cannot resolve one.
					if (path == null) {
						path = originalUri.getPath();
					}

					Intent photo = new Intent(this, CropImage.class);
					int size = 640;

					photo.putExtra("aspectX", 1);
					photo.putExtra("aspectY", 1);
					photo.putExtra("outputX", size);
					photo.putExtra("outputY", size);
					photo.putExtra("return-data", false);

					// The saved file is named by the current time in milliseconds times three,
					// with no extension; for example, a time of 1000 gives ICON_PATH/3000.
					long time = System.currentTimeMillis() * 3;

					File chosenFile = new File(App.ICON_PATH + "/" + time);
					photo.putExtra("image-path", path);
					photo.putExtra("save_path", chosenFile.getPath());
					photo.putExtra("scale", true);
					startActivityForResult(photo, 7);
				}
			}
			break;
		case 7:
			// cropped picture: the action carries the saved file path
			if (resultCode == RESULT_OK) {
				String action = data.getAction();
				// The preview is shown and the path kept only when the cropped file really exists.
				if(action != null && new File(action).exists()) {
					showView(previewView);
					Bitmap b = decodeBitmap(action);
					previewView.setImageBitmap(b);
					selectedPicPath = action;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when the file can't be opened; BitmapFactory also returns null for data it
	 * can't decode. The stream is closed in finally either way.
	 */
	public static Bitmap decodeBitmap(String filePath) {
		Bitmap bitmap= null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bitmap;
	}
	
	/**
	 * Inserts only while the text is shorter than 997 characters.
	 */
	void insertSmiley(int resourceId) {
		if (inputText.getText().length() < 997) {
			// Indices inside smilenames use the named smiley. Later indices become a code built
			// from the offset, padded to two digits; for example, with 50 names, id 53 gives {03}
			// and id 62 gives {12}.
			String faceName = resourceId < SmileLayoutInitUtil.smilenames.length ? SmileLayoutInitUtil.smilenames[resourceId] : (resourceId - SmileLayoutInitUtil.smilenames.length) < 10 ? "{0" + (resourceId - SmileLayoutInitUtil.smilenames.length) + "}" : "{" + (resourceId - SmileLayoutInitUtil.smilenames.length) + "}";
			CharSequence smiley = App.smileyUtil.parseSmileys(faceName);
			// Inserts at the cursor position, not at the end.
			inputText.getText().insert(inputText.getSelectionStart(), smiley);
		}
	}
	
	final void sendLoveMsg(String txt, String pic) {
		if(TextUtils.isEmpty(txt) && TextUtils.isEmpty(pic)) {
			ToastManager.getInstance().showErrorToast(getString(R.string.string_pic_and_txt_must_have));
		} else {
			// When App.isSendDataEnable() is false, nothing is sent and no progress or message is
			// shown.
			if (App.isSendDataEnable()) {
				showLoadingProgress();
				Intent intent = new Intent();
				intent.setAction(Events.ACTION_REQUEST_SEND_LOVE_MSG);
				intent.putExtra("txt", txt);
				intent.putExtra("pic", pic);
				sendBroadcast(intent);
				
				// Sets a static flag on LoveHomeActivity right after the broadcast.
				LoveHomeActivity.resumeFromEdit = true;
			} 
		}
	}

	private void uploadIcon(String path) {
		if (App.isSendDataEnable()) {
			Intent uIntent = new Intent(Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
			uIntent.putExtra("path", path);
			// The name is the text after the last slash; for example, /a/b/3000 gives 3000. A path
			// without a slash is used whole, because lastIndexOf returns -1.
			uIntent.putExtra("name", path.substring(path.lastIndexOf("/") + 1, path.length()));
			sendBroadcast(uIntent);
			showLoadingProgress();
		}
	}
}
