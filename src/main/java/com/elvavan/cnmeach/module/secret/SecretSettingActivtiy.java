/*
 * Screen where the user sets a secret made of text, an optional image and a gift prop. On create
 * it limits the text to 100 with TextLengthLimitWatcher and requests the prop list; the
 * SecretPropsEvent reply either closes the screen for a blocked account or preselects the first
 * prop and then requests the user's saved secret, whose SecretGetEvent reply fills in text, image
 * and gift. Camera results go to ImageResizeTask on a new thread, while gallery picks are resized,
 * rotated, compressed and uploaded here. Submitting sends text, fileId and the selected prop id,
 * and a SecretSetEvent reply with code 0 closes the screen.
 */
package com.elvavan.cnmeach.module.secret;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.CustomDialogs;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.ToastUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import net.dalrira.SecretGetEvent;
import net.dalrira.SecretPropsEvent;
import net.dalrira.SecretSetEvent;
import net.calnovan.IqRequests;

public class SecretSettingActivtiy extends TitleBarActivity {

	@BindView(R.id.text_mini)
	EditText textMini;
	@BindView(R.id.image_mini)
	ImageView imageMini;
	@BindView(R.id.gift_mini)
	TextView giftMini;
	@BindView(R.id.select_gift)
	RelativeLayout selectGift;
	/**
	 * Gift sent with the secret: first the first prop of the list, then the saved prop from
	 * SecretGetEvent or the prop posted by the picker. onCompleteClicked reads its props_id, so
	 * submitting relies on it already being set.
	 */
	SecretPropsEvent.Props.Prop selectedProp;
	/**
	 * Latest prop list from the server; the handlers move the isSelected flags over its list, and
	 * it is handed to the gift picker.
	 */
	private SecretPropsEvent propsEvent;
	/**
	 * Server id of the current image; null or empty means no image, which puts the image dialog in
	 * add mode and counts as no image in the empty check on submit.
	 */
	String fileId;
	/**
	 * Set by onReplaceImageClicked so that the next image click opens the add dialog even though
	 * an image exists; the add dialog's dismiss listener clears it again.
	 */
	boolean replacingImage = false;

	/**
	 * Static bridge to the private readImageRotation for callers outside this class.
	 */
	static int getImageRotation(SecretSettingActivtiy activity, String path) {
		return activity.readImageRotation(path);
	}

	/**
	 * Keeps the posted object as the selection and flags only props whose props_id equals it,
	 * clearing the rest, so the list handed to the picker next time shows this choice.
	 */
	public void onEventMainThread(SecretPropsEvent.Props.Prop event) {
		selectedProp = event;
		giftMini.setText(event.props_name);
		for (SecretPropsEvent.Props.Prop p : propsEvent.props.prop) {
			if (p.props_id.equals(event.props_id)) {
				p.isSelected = true;
			} else {
				p.isSelected = false;
			}
		}
	}

	public void onEventMainThread(SecretSetEvent event) {
		dismissLoadingProgress();
		// Code 0 is success; any other code keeps the screen open with a retry message.
		if (event.code == 0) {
			Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, "设置失败，请稍后重试!", Toast.LENGTH_SHORT).show();
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, SecretSettingActivtiy.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.secret_setting_activtiy);
		ButterKnife.bind(this);

		setCenterTextViewMessage("秘密设置");
		showTitleBar();
		rightUseImageButton(false);
		showRightButton("完成");
		setRightButtonClickListener(SettingClickListener.create(this));
		setSligConfig(SligConfig.NON);
		enableSlidFinish(true);
		leftUseImageButton(false);
		new TextLengthLimitWatcher().bindWatcher(textMini, 100);

		IqRequests.requestSecretProps();
		showLoadingProgress();
	}

	// Submits the secret text, image and gift when the title bar button is pressed
	static void onCompleteClicked(SecretSettingActivtiy activity, View view) {
		// Submission is blocked only when both the text and fileId are empty; either one alone is
		// enough to send.
		if (TextUtils.isEmpty(activity.textMini.getText().toString())
				&& TextUtils.isEmpty(activity.fileId)) {
			Toast.makeText(activity, "内容不能为空~", Toast.LENGTH_SHORT).show();
		} else {
			activity.showLoadingProgress();
			IqRequests.setSecretChat(activity.textMini.getText().toString(),
					activity.fileId, activity.selectedProp.props_id);
		}
	}

	/**
	 * Reply to requestSecretChat. A null event, or one with neither text nor image, leaves the
	 * preselected first prop in place. propsEvent is read below, which relies on the props reply
	 * having come first, as the request order in the SecretPropsEvent handler arranges.
	 */
	public void onEventMainThread(SecretGetEvent event) {
		dismissLoadingProgress();
		if (event == null
				|| (TextUtils.isEmpty(event.dsc) && TextUtils
						.isEmpty(event.fileid))) {
			return;
		}
		textMini.setText(event.dsc);
		if (!TextUtils.isEmpty(event.fileid)) {
			fileId = event.fileid;
			ImageLoader.getInstance().displayImage(
					App.getNetImgPath(event.fileid), imageMini);
		}

		// All flags are cleared first, so a saved props_id with no match leaves no prop flagged,
		// while selectedProp and the gift label keep the first prop set earlier.
		for (SecretPropsEvent.Props.Prop p : propsEvent.props.prop) {
			p.isSelected = false;
		}
		for (SecretPropsEvent.Props.Prop p : propsEvent.props.prop) {
			if (p.props_id.equals(event.props_id)) {
				p.isSelected = true;
				giftMini.setText(p.props_name);
				this.selectedProp = p;
				break;
			}
		}
	}

	public void onEventMainThread(SecretPropsEvent event) {
		// Codes -1 and -2 both close the screen with a blocking message; other codes fall through
		// to load the props.
		if (event.code == -1) {
			Toast.makeText(this, "被举报次数太多，该功能停用一周", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		if (event.code == -2) {
			Toast.makeText(this, "已经被停用3次，该功能永久被禁用", Toast.LENGTH_LONG)
					.show();
			finish();
			return;
		}

		propsEvent = event;
		// The first prop is the default selection, which assumes the list holds at least one prop.
		SecretPropsEvent.Props.Prop p = event.props.prop.get(0);
		p.isSelected = true;
		giftMini.setText(p.props_name);
		selectedProp = p;
		// The saved secret is requested only after propsEvent is stored, so its handler can match
		// prop ids against the list.
		IqRequests.requestSecretChat(App.myVcard.getIdFromJid());
	}

	@OnClick({ R.id.image_mini, R.id.select_gift })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.image_mini:
			// With an image present and no replace pending, the delete-layout dialog opens;
			// otherwise the add-layout dialog does.
			if (!TextUtils.isEmpty(fileId) && !replacingImage) {
				View popLayout = App.layoutinflater.inflate(
						R.layout.mimi_image_popup_delete, null);
				Dialog dialog = CustomDialogs.createDialog(this, popLayout);
				ViewHolder holder = new ViewHolder(popLayout);
				holder.photoAlbum.setOnClickListener(DialogSaveClickListener.create(this, dialog));
				holder.photograph.setOnClickListener(DialogPickClickListener.create(this, dialog));
				holder.tvCancel.setOnClickListener(DialogOkClickListener.create(dialog));
				dialog.show();
			} else {
				View popLayout = App.layoutinflater.inflate(
						R.layout.mimi_image_popup, null);
				Dialog dialog = CustomDialogs.createDialog(this, popLayout);
				ViewHolder holder = new ViewHolder(popLayout);
				holder.photoAlbum.setOnClickListener(DialogConfirmClickListener.create(this, dialog));
				holder.photograph.setOnClickListener(DialogCancelClickListener.create(this, dialog));
				holder.tvCancel.setOnClickListener(DialogCloseClickListener.create(dialog));
				// Only the add dialog clears replacingImage on dismiss, which ends a replace begun
				// from the delete dialog.
				dialog.setOnDismissListener(DialogDismissListener.create(this));
				dialog.show();
			}

			break;
		case R.id.select_gift:
			// The picker gets the shared propsEvent, and its choice comes back as a posted Prop
			// event.
			MimiSelectGiftActivtiy.launch(this, propsEvent);
			break;
		}
	}

	static void onAlbumClicked(SecretSettingActivtiy activity, Dialog dialog, View view) {
		dialog.dismiss();
		// Request code 3 is read in onActivityResult as a gallery pick.
		MediaHelper.selectPicture(activity, 3);
	}

	static void onPhotographClicked(SecretSettingActivtiy activity, Dialog dialog, View view) {
		dialog.dismiss();
		// Request code 2 is read in onActivityResult as a camera result.
		MediaHelper.takePhoto(activity, 2);
	}

	static void onImageDialogCancelClicked(Dialog dialog, View view) {
		dialog.dismiss();
	}

	static void onImageDialogDismissed(SecretSettingActivtiy activity, DialogInterface dialogInterface) {
		activity.replacingImage = false;
	}

	// Reopens the image dialog in "add" mode so a new picture can be chosen
	static void onReplaceImageClicked(SecretSettingActivtiy activity, Dialog dialog, View view) {
		dialog.dismiss();
		activity.replacingImage = true;
		// performClick runs onViewClicked again, and since replacingImage is now true it takes the
		// add branch.
		activity.imageMini.performClick();
	}

	static void onDeleteImageClicked(SecretSettingActivtiy activity, Dialog dialog, View view) {
		dialog.dismiss();
		// An empty fileId makes the next image click open the add dialog and, together with empty
		// text, blocks submission.
		activity.fileId = "";
		activity.imageMini.setImageResource(R.drawable.mimi_icon_tianjiazhaopian);
	}

	static void onDeleteDialogCancelClicked(Dialog dialog, View view) {
		dialog.dismiss();
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees; a null or empty path, an
	 * unreadable file and any other orientation value give 0.
	 */
	private int readImageRotation(String path) {
		int degree = 0;
		try {
			if (path != null && path.length() != 0) {
				ExifInterface exifInterface = new ExifInterface(path);
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Shows the local file in imageMini at once, then starts an upload to the server's upload url
	 * with SecretUploadCallback as the callback. A null path returns silently, and a missing file
	 * or disabled data sending shows a toast without uploading.
	 */
	final void uploadImage(final String path) {
		if (path == null) {
			return;
		}
		File uploadFile = new File(path);
		if (!uploadFile.exists()) {
			ToastManager.getInstance().show(
					getString(R.string.string_upload_image_path_failed));
			return;
		}

		if (!App.isSendDataEnable()) {
			ToastManager.getInstance().show("请开启网络！");
			return;
		}

		Type imageType = new Type("PhotoServlet", "jpg", "imeach");
		String url = App.serverInfo.getUploadUrl();

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage("file://" + path, imageMini);

		final TalreraUploadManager uploadManager = TalreraUploadManager
				.createQiniuUpload(url, imageType);

		uploadManager.upload(null, uploadFile.getAbsolutePath(),
				new SecretUploadCallback(this));
		// Progress is shown only once the upload has been started.
		showLoadingProgress();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera results are processed off the main thread by ImageResizeTask; a cancelled or
		// failed capture does nothing.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				new Thread(new ImageResizeTask(this)).start();
			}

		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri sendUri = data.getData();
					if (sendUri != null) {
						String imagePath = null;
						// Uses the path resolved from the Uri and falls back to the Uri's raw path
						// when the resolver returns null.
						if (FileUtil.getFilePathByUri(sendUri) != null) {
							imagePath = FileUtil.getFilePathByUri(sendUri);
						} else {
							imagePath = sendUri.getPath();
						}

						File imgFile = FileUtil.getFileByPath(imagePath);
						if (imgFile != null && imgFile.length() > 0) {
							String fileType = FileUtil.getMIMEType(imgFile);
							if (fileType.endsWith("image/*")) {
								Bitmap bitmap = null;
								File localCompressedFile = null;

								File rootPath = new File(App.IMAGE_PATH + "/");
								if (!rootPath.exists())
									rootPath.mkdirs();

								// Named after the current time in milliseconds doubled, so a time
								// of 1000 gives a file named 2000 under App.IMAGE_PATH.
								localCompressedFile = new File(
										App.IMAGE_PATH
												+ "/"
												+ System.currentTimeMillis() * 2);

								boolean orientable = BitmapUtil
										.isBitmapWidthGreaterThanHeight(imagePath);
								int targetWidth = 0;
								int targetHeight = 0;
								// Images already within 480x640 are loaded with 0 for both sizes;
								// larger ones are bounded to 640x480 when wider than tall and to
								// 480x640 otherwise, so a 3000x2000 photo gets 640x480.
								if (BitmapUtil.isBitmapSmallerThanRequest(
										imagePath, 480, 640)) {
									targetWidth = 0;
									targetHeight = 0;
								} else {
									if (orientable) {
										targetWidth = 640;
										targetHeight = 480;
									} else {
										targetWidth = 480;
										targetHeight = 640;
									}
								}
								bitmap = BitmapUtil.getResizeBitmap(imagePath,
										targetWidth, targetHeight);
								if (bitmap != null) {
									// compress image
									if (!localCompressedFile.exists()) {
										int degree = readImageRotation(imagePath);
										if (degree != 0) {
											Matrix matrix = new Matrix();
											matrix.preRotate(degree);
											bitmap = Bitmap.createBitmap(
													bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(), matrix,
													true);
										}
										BitmapUtil.compressBitmap(this, bitmap,
												Uri.fromFile(localCompressedFile));
									}

									// The bitmap is scaled by 0.3 only when it is taller than 80
									// pixels, or 60 on screens narrower than 480; for example a
									// 640-high bitmap becomes 192 high.
									int standardHeight = 80;
									if (App.screen_width < 480) {
										standardHeight = 60;
									}
									standardHeight = bitmap.getHeight() <= standardHeight ? bitmap
											.getHeight() : standardHeight;
									if (bitmap.getHeight() > standardHeight) {
										try {
											float scaleRatio = 0.3F;
											Matrix matrix = new Matrix();
											matrix.postScale(scaleRatio,
													scaleRatio);
											bitmap = Bitmap.createBitmap(
													bitmap, 0, 0,
													bitmap.getWidth(),
													bitmap.getHeight(), matrix,
													true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									// The compressed file is uploaded, not the picked original.
									uploadImage(localCompressedFile.getPath());
								}
							} else {
								ToastUtil
										.show(getString(R.string.string_file_format_error));
							}
						} else {
							ToastUtil.show(getString(R.string.string_file_no_exist));
						}
					}
				}
			}
		}
	}

    /**
     * Holds the views shared by both image popup layouts; both layouts must define all four ids
     * because each binding is required.
     */
    static class ViewHolder {
        @BindView(R.id.photograph)
        TextView photograph;
        @BindView(R.id.photoAlbum)
        TextView photoAlbum;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.ll_picture)
        LinearLayout llPicture;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
