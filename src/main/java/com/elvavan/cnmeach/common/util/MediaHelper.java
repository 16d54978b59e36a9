/*
 * Static helpers that offer take-or-choose photo dialogs, start camera and gallery intents, open
 * map, image, audio and video viewers, and play the default notification sound. Each dialog method
 * builds either an AlertDialogUtil or an AlertDialogCreator depending on App.isUseNewDialog and
 * attaches listener classes that receive the dialog, the photo intent string and the activity.
 * takePhoto creates a temp file under TEMP_TAKE_PHOTO_FILE_PATH and stores its Uri in tmpuri and
 * PhotoPickerUtil.cameraUri, where the code handling the camera result can read it. Camera and
 * gallery intents are started with the caller's request code.
 */
package com.elvavan.cnmeach.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;

import java.io.File;
import java.io.IOException;

public class MediaHelper {
	public static final int CUT_PHOTO_REQUEST_CODE = 7;
	public static final int SECLECT_PHOTO_REQUEST_CODE = 71;

	public static void photoDetail(final BaseActivity context) {
		// Passes a null photo intent to the two-argument form, which shows the select-picture
		// title.
		photoDetail(context, null);
	}

	/**
	 * header is not shown as a title in either branch; it goes to the accept listener together
	 * with flag, and the message is the dialog body.
	 */
	public static void showReplaceVAuthAlert(final BaseActivity context,
			final int flag, final String header, final String message) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					"", message);
			dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_accp));
			dialog.setPostiveButtonListener(new AcceptButtonListener(dialog, flag,
					header, context));
			dialog.setNegativeButtonName(App.ctx
					.getString(R.string.dialog_cancel));
			dialog.setNegativeButtonListener(new NegativeCancelListener(dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator
					.createTwoButtonNormalDialog(context, false);
			// In the new-style dialog the accept action is on the left button and cancel on the
			// right.
			creator.setLeftButtonName(App.ctx.getString(R.string.dialog_accp));
			creator.setLeftKeyListener(new AcceptClickListener(creator, flag,
					header, context));

			creator.setRightButtonName(App.ctx
					.getString(R.string.dialog_cancel));

			creator.setMessage(message);
			creator.showDialog();
		}
	}

	/**
	 * The old dialog lists take and select as items with cancel as its positive button; the new
	 * one lists take, select and cancel as three items and adds a central cancel button.
	 */
	public static void photoDetail(final BaseActivity context, String title, String photointent) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					title, new String[] { App.ctx.getString(R.string.string_take_photo),
					App.ctx.getString(R.string.string_select_photo) });
			TakePhotoItemListener l = new TakePhotoItemListener(dialog, photointent, context);
			dialog.setItemListener(l);
			dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new PositiveCancelListener(dialog));
			dialog.showDialog();
		} else {
			String[] cString = { App.ctx.getString(R.string.string_take_photo),
					App.ctx.getString(R.string.string_select_photo),
					App.ctx.getString(R.string.string_cancel) };
			AlertDialogCreator creator = AlertDialogCreator
					.createNoButtonWithListItemDialog(context, false, cString);
			creator.setCentralButtonName(context.getString(R.string.dialog_cancel));
			creator.setItemClickListener(new TakePhotoClickListener(photointent, context));
			creator.showDialog();
		}
	}

	/**
	 * Same layout as the titled variant, but with the fixed select-picture title and the SelectPic
	 * listeners.
	 */
	public static void photoDetail(final BaseActivity context, String photointent) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					App.ctx.getString(R.string.string_select_pic_title),
					new String[] { App.ctx.getString(R.string.string_take_photo),
							App.ctx.getString(R.string.string_select_photo) });
			SelectPicItemListener l = new SelectPicItemListener(dialog, photointent, context);
			dialog.setItemListener(l);
			dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new SelectPicCancelListener(dialog));
			dialog.showDialog();
		} else {
			String[] cString = { App.ctx.getString(R.string.string_take_photo),
					App.ctx.getString(R.string.string_select_photo),
					App.ctx.getString(R.string.string_cancel) };
			AlertDialogCreator creator = AlertDialogCreator
					.createNoButtonWithListItemDialog(context, false, cString);
			creator.setTitle(context
					.getString(R.string.string_select_pic_title));
			creator.setCentralButtonName(context.getString(R.string.dialog_cancel));
			creator.setItemClickListener(new SelectPicClickListener(photointent, context));
			creator.showDialog();
		}
	}

	/**
	 * This overload uses the icon protocol string as title and the Protocol listeners.
	 */
	public static void photoDetail(final BaseActivity context, String photointent, boolean alert) {
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(context, true, false,
					App.ctx.getString(R.string.enter_person_info_icon_protocol),
					new String[] { App.ctx.getString(R.string.string_take_photo),
							App.ctx.getString(R.string.string_select_photo) });
			ProtocolItemListener l = new ProtocolItemListener(dialog, photointent, context);
			dialog.setItemListener(l);
			dialog.setPostiveButtonName(App.ctx.getString(R.string.dialog_cancel));
			dialog.setPostiveButtonListener(new ProtocolCancelListener(dialog));
			dialog.showDialog();
		} else {
			String[] cString = { App.ctx.getString(R.string.string_take_photo),
					App.ctx.getString(R.string.string_select_photo),
					App.ctx.getString(R.string.string_cancel) };
			AlertDialogCreator creator = AlertDialogCreator
					.createNoButtonWithListItemDialog(context, false, cString);
			creator.setTitle(context
					.getString(R.string.enter_person_info_icon_protocol));
			creator.setCentralButtonName(context.getString(R.string.dialog_cancel));
			// Unlike the other new-style list listeners, this one also receives the creator.
			creator.setItemClickListener(new ProtocolClickListener(creator, photointent, context));
			creator.showDialog();
		}
	}

	/**
	 * Uri of the most recent camera output file; each takePhoto call overwrites it and copies it
	 * into PhotoPickerUtil.cameraUri.
	 */
	public static Uri tmpuri;

	/**
	 * The file behind tmpuri, replaced by each takePhoto call.
	 */
	private static File tempPhotoFile;

	// 拍照
	public static void takePhoto(Activity context, int flag) {
		// Any failure, such as no camera app or a file that can't be created, is swallowed and no
		// activity starts, so the caller gets no result.
		try {
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			File photoFileDir = new File(TEMP_TAKE_PHOTO_FILE_PATH);
			if (!photoFileDir.exists()) {
				photoFileDir.mkdirs();
			}
			// The prefix is the current time in milliseconds and the suffix is empty;
			// createTempFile adds random characters to make the name unique in the folder.
			tempPhotoFile = File.createTempFile(System.currentTimeMillis() + "",
					"", photoFileDir);
			tmpuri = Uri.fromFile(tempPhotoFile);
			PhotoPickerUtil.cameraUri = tmpuri;
			// EXTRA_OUTPUT asks the camera app to write the full image to this Uri rather than
			// returning only a thumbnail.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tmpuri);
			if (context != null) {
				context.startActivityForResult(cameraIntent, flag);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only the fully mounted state counts; a read-only mount returns false.
	 */
	public static boolean sdcardExist() {
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}

	}

	public static void selectPicture(Activity context, int flag) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			// The chooser lets the user pick which gallery app to use; as in takePhoto, any
			// failure is swallowed.
			Intent wrapperIntent = Intent.createChooser(intent, null);
			if (context != null) {
				context.startActivityForResult(wrapperIntent, flag);
			}
		} catch (Exception e) {
		}
	}

	public static void showMapView(Activity context, String lat, String lng,
			String address) {
		// The query is built as loc:lat,lng from the two strings as given; address does not enter
		// the URI.
		Uri uri = Uri.parse (String.format ("http://maps.google.com/maps?q=loc:"+lat+","+lng));
		context.startActivity(new Intent (Intent.ACTION_VIEW, uri));
	}

	public static void playPicture(Context context, String filePath) {
		Intent it = new Intent();
		it.setAction(android.content.Intent.ACTION_VIEW);
		it.setDataAndType(Uri.parse("file://" + filePath), "image/*");
		context.startActivity(it);
	}

	public static void playAudio(Context context, String filePath) {
		Intent it = new Intent();
		it.setAction(android.content.Intent.ACTION_VIEW);
		it.setDataAndType(Uri.parse("file://" + filePath), "audio/*");
		context.startActivity(it);
	}

	public static void playVideo(Context context, String filePath) {
		Intent it = new Intent (Intent.ACTION_VIEW);
        it.setDataAndType(Uri.parse("file://"+filePath), "video/*");
        context.startActivity(it);

	}

	/**
	 * Plays the default notification sound once unless the notification stream volume is 0; the
	 * player releases itself on completion, and each caught error releases it too.
	 */
	public static void playNotifaction(Context context){
		 Uri notification = RingtoneManager
		 .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        MediaPlayer mp = new MediaPlayer();

        try {
			mp.setDataSource(context, notification);
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int volume = am.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			// At volume 0 the player is released before it is prepared and nothing plays.
			if (volume == 0 ){
				mp.release();
				return;
			}

			mp.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
	        // prepare() is synchronous and blocks the calling thread until the sound is ready.
	        mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mp.release();
		} catch (SecurityException e) {
			e.printStackTrace();
			mp.release();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mp.release();
		} catch (IOException e) {
			e.printStackTrace();
			mp.release();
		}
	}

	/**
	 * Computed once when the class loads, from the external storage root plus exampleapp/Image/;
	 * takePhoto creates the folder when it is missing.
	 */
	public static String TEMP_TAKE_PHOTO_FILE_PATH = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "exampleapp/"
			+ "Image/";

}
