/*
 * Shows the share dialog for a plaza magic effect: it reads the effect type and icon file id from
 * the launching intent, renders a screen-sized picture of the plaza screen with that effect's
 * overlay, and sets the picture as the background of the share content area. The sender's icon is
 * decoded from a local file on a background task; when no file exists yet, a download is requested
 * by broadcast and downloadReceiver listens for the result. startLoading and startWorkerThread run
 * work on separate threads, with the loading flag keeping a second start from happening. finish
 * releases the receiver, the pending handler messages and the bitmaps.
 */
package com.elvavan.cnmeach.module.animation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

public class NewShareCropMagicViewActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in finish, so other code can reach the running activity
	 * statically.
	 */
	public static NewShareCropMagicViewActivity instance = null;

	private View.OnClickListener shareClickListener = new ShareClickListener(this);

	private View.OnClickListener saveClickListener = new SaveClickListener(this);

	/**
	 * Set by startLoading and startWorkerThread so a second tap cannot start another thread while
	 * it is set.
	 */
	boolean loading = false;

	final String sharePicturePath = App.MOLOVE_PATH + "/temp/WeiboShareImage.png";

	private final String tag = "NewShareCropMagicViewActivity";
	RelativeLayout contentLayout;

	/**
	 * Read from the "type" extra; every switch in this class branches on it.
	 */
	NewAnimationActivity.PalazaAnimationType animationType;

	String fileId;

	private ImageView iconView;

	private Bitmap iconBitmap;
	private int gold;
	private String text;
	private ImageView cropView;
	private boolean male = true;
	/**
	 * Picks the avatar folder with a 110-pixel circular crop in BitmapLoadTask; false would load
	 * from the gifts folder at 170 pixels without rounding.
	 */
	private boolean useIconPath = true;
	/**
	 * Read from the "isForCropMagicView" extra, and set to true by openAnimation.
	 */
	private boolean forCropMagicView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		
	
		setContentView(R.layout.new_animation_layout);
		
		// Must run before readIntentExtras, which hides cropView and would otherwise act on a null
		// field.
		initCropView();
		readIntentExtras();
		
	
		
		sharePopWindowView = findViewById(R.id.layout);
		
		findViewById(R.id.layout).setOnClickListener(new LayoutClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		instance = null;
		// Tells listeners the effect has ended, also when finish is reached through a share
		// result.
		sendBroadcast(new Intent(Events.ACTION_PLAZA_MAGICS_ANIMATION_END));

		// Drops pending handler messages so none is handled after the activity is finished.
		handler.removeMessages(msgCodeSecond);
		handler.removeMessages(msgCodeFirst);
		// The receiver is registered only when requestIconDownload ran, and unregistering a
		// receiver that was never registered throws IllegalArgumentException, hence the catch.
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Frees the icon image and the decoded avatar now; the isRecycled check keeps the avatar
		// from being recycled twice.
		if(iconView != null) {
			recycleBitmap(iconView);
		}
		if(iconBitmap != null && !iconBitmap.isRecycled()) {
			iconBitmap.recycle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	public void finishAnimation() {
		finish();
	}

	/**
	 * A missing "type" extra leaves animationType null, and the switch in setupAnimationView then
	 * throws NullPointerException.
	 */
	private void readIntentExtras() {
		animationType = (NewAnimationActivity.PalazaAnimationType) getIntent().getSerializableExtra("type");
		text = getIntent().getStringExtra("text");
		gold = getIntent().getIntExtra("gold",0);
		fileId = getIntent().getStringExtra("fileid");
		male = getIntent().getBooleanExtra("male", true);
		forCropMagicView = getIntent().getBooleanExtra("isForCropMagicView", false);

		hideView(cropView);
		setupAnimationView();
	}

	/**
	 * Listens for the download-success broadcast registered in requestIconDownload, and is
	 * unregistered in finish.
	 */
	BroadcastReceiver downloadReceiver = new IconDownloadReceiver(this);

	/**
	 * Decodes the icon named by the file id off the main thread, stores it in iconBitmap and
	 * returns it; onPostExecute shows it and renders the share picture again.
	 */
	class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... arg0) {
			String id = arg0[0];
			if (useIconPath) {
				String filePath = App.getLocalFileByFileId(App.ICON_PATH, id);
				// An empty path means no local file, and iconBitmap keeps its earlier value.
				if (!TextUtils.isEmpty(filePath)) {
					// Decodes scaled toward 110 by 110, then rounds the corners with a radius of
					// half the width, so a 110-pixel-wide bitmap gets radius 55 and a square one
					// becomes a circle.
					iconBitmap = BitmapUtil.decodeSampledBitmapFromFile(filePath, 110, 110);
					if (iconBitmap != null) {
						iconBitmap = BitmapUtil.getRoundedCornerBitmap(iconBitmap, iconBitmap.getWidth() / 2);
					}
				}
			} else {
				String filePath = App.getLocalFileByFileId(App.GIFTS_PATH, id);
				if (!TextUtils.isEmpty(filePath)) {
					iconBitmap = BitmapUtil.decodeSampledBitmapFromFile(filePath, 170, 170);
				}
			}

			// Null when no file was found and nothing was decoded before.
			return iconBitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bm) {
			super.onPostExecute(bm);
			iconView.setImageBitmap(bm);
			try {

				// Rebuilds the whole share picture so it includes the new icon; any failure, such
				// as a missing plaza view, is printed and ignored.
				contentLayout.setBackground(new BitmapDrawable(renderShareBitmap()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Broadcasts a request to download the icon into ICON_PATH and listens for the success notice;
	 * an empty file id means nothing is requested or registered.
	 */
	private void requestIconDownload() {
		if (TextUtils.isEmpty(fileId)) {
			return;
		}

		// Uses the bare id, the same form the create methods use for their local file lookups.
		fileId = App.getBareFileId(fileId);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		// Registered before the request is sent so a fast success notice is not missed.
		registerReceiver(downloadReceiver, filter);
		Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_ICON_FROM_MEDIA_SERVER);
		intent.putExtra("fileid", fileId);
		intent.putExtra("viewid", fileId);
		intent.putExtra("path", App.ICON_PATH);
		App.ctx.sendBroadcast(intent);
	}

	private void initCropView() {
		cropView = (ImageView) findViewById(R.id.crop);
		cropView.setOnClickListener(new FundsResultReceiver(this));
	}

	/**
	 * Builds the view for the effect type, which binds iconView and starts the icon load, then
	 * paints the share picture at once; BitmapLoadTask paints it again when its decode finishes.
	 */
	private void setupAnimationView() {
		findViewById(R.id.dialog_layout).setVisibility(View.VISIBLE);
		View btnShare = findViewById(R.id.bt_share);
		View btnSave = findViewById(R.id.bt_save);
		contentLayout = (RelativeLayout) findViewById(R.id.share_content_layout);

		switch (animationType) {
		case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
			createBirthdayView();
			break;
		case TYPE_PLAZA_MAGIC_LIKE:
			createLikeView();
			break;
		case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
			createLoveView();
			break;
		case TYPE_PLAZA_MAGIC_YOUR_BITCH:
			createZhaRenView();
			break;
		case TYPE_PLAZA_DROP_SHIT:
			createDropShitView();
			break;
		case TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL:
			createFestivalView();
			break;
		// Any other type builds no view and leaves iconView null.
		default:
			break;
		}

		contentLayout.setBackground(new BitmapDrawable(renderShareBitmap()));

		btnSave.setOnClickListener(saveClickListener);
		btnShare.setOnClickListener(shareClickListener);
	}

	/**
	 * Hides the crop view and starts NewAnimationActivity again with the same type and file id and
	 * with isForCropMagicView set to true.
	 */
	final void openAnimation() {
		hideView(cropView);
		forCropMagicView = true;
		Intent intent = new Intent(NewShareCropMagicViewActivity.this, NewAnimationActivity.class);
		intent.putExtra("isForCropMagicView", true);
		intent.putExtra("type", animationType);
		intent.putExtra("fileid", fileId);
		startActivity(intent);
	}

	/**
	 * Hides the dialog, then shares the file at SHARE_IMAGE_SAVE_PATH using the share type of the
	 * current effect.
	 */
	final void shareImage() {
		findViewById(R.id.dialog_layout).setVisibility(View.GONE);
		WeiboShareUtil.getDefaultShareMenuItem(this);
		ShareContentParam shareContentParam = new ShareContentParam();
		shareContentParam.mShareType = 8;
		shareContentParam.isShareUrl = true;
		shareContentParam.mShareMagicType = getMagicType();

		ShareHelper2.share(getShareType(), this, App.SHARE_IMAGE_SAVE_PATH, null,
				"50304");

	}

	/**
	 * Maps the effect to its magic type code, for example TYPE_PLAZA_MAGIC_LIKE gives 1 and
	 * TYPE_PLAZA_DROP_SHIT gives 5; an unlisted type gives 0.
	 */
	private int getMagicType() {
		int magicType = 0;
		switch (animationType) {
		case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
			magicType = 3;
			break;
		case TYPE_PLAZA_MAGIC_LIKE:
			magicType = 1;
			break;
		case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
			magicType = 2;
			break;
		case TYPE_PLAZA_MAGIC_YOUR_BITCH:
			magicType = 6;
			break;
		case TYPE_PLAZA_DROP_SHIT:
			magicType = 5;
			break;
		case TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL:
			magicType = 4;
			break;
		default:
			break;
		}
		return magicType;
	}

	/**
	 * Maps the effect to the share type passed to ShareHelper2.share, from 3 to 8 in switch order,
	 * so TYPE_PLAZA_MAGIC_LIKE gives 4; an unlisted type gives 0.
	 */
	private int getShareType() {
		int shareType = 0;
		switch (animationType) {
		case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
			shareType = 3;
			break;
		case TYPE_PLAZA_MAGIC_LIKE:
			shareType = 4;
			break;
		case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
			shareType = 5;
			break;
		case TYPE_PLAZA_MAGIC_YOUR_BITCH:
			shareType = 6;
			break;
		case TYPE_PLAZA_DROP_SHIT:
			shareType = 7;
			break;
		case TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL:
			shareType = 8;
			break;
		default:
			break;
		}
		return shareType;
	}

	/**
	 * Inflates the love layout, binds iconView to its icon, loads the avatar from disk or requests
	 * its download, and shows nine decoration images; setupAnimationView relies on these side
	 * effects.
	 */
	private View createLoveView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;
		View rootView = getLayoutInflater().inflate(R.layout.love_animation_layout, null);

		iconView = (ImageView) rootView.findViewById(R.id.icon);
		// The bare id is stored back into fileId, so later lookups and requests use the same key.
		fileId = App.getBareFileId(fileId);
		String filePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
		// When no local file exists, a download is requested instead of a decode.
		if (TextUtils.isEmpty(filePath)) {
			requestIconDownload();
		} else {
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
			bitmapLoadTask.execute(new String[] { fileId });
		}
		rootView.findViewById(R.id.imageView3).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView4).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView10).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView11).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView5).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView8).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView6).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView7).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imageView9).setVisibility(View.VISIBLE);

		return rootView;
	}

	/**
	 * The same icon flow as createLoveView on the hate layout, which also shows the last bomb and
	 * the explosion images.
	 */
	private View createDropShitView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		View rootView = getLayoutInflater().inflate(R.layout.hate_animation_layout, null);

		ImageView lastBomb = (ImageView) rootView.findViewById(R.id.shit4);
		ImageView explosion = (ImageView) rootView.findViewById(R.id.boom);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		fileId = App.getBareFileId(fileId);
		String filePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
		if (TextUtils.isEmpty(filePath)) {
			requestIconDownload();
		} else {
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
			bitmapLoadTask.execute(new String[] { fileId });
		}

		showView(lastBomb);
		showView(explosion);

		return rootView;
	}

	/**
	 * The same icon flow on the plaza fire layout, with eight extra icon views hidden.
	 */
	private View createBirthdayView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;
		View rootView = getLayoutInflater().inflate(R.layout.plaza_fire_layout, null);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		fileId = App.getBareFileId(fileId);
		String filePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
		if (TextUtils.isEmpty(filePath)) {
			requestIconDownload();
		} else {
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
			bitmapLoadTask.execute(new String[] { fileId });
		}
		
		ImageView newIcon1 = (ImageView) rootView.findViewById(R.id.imageView2);
		ImageView newIcon2 = (ImageView) rootView.findViewById(R.id.imageView3);
		ImageView newIcon3 = (ImageView) rootView.findViewById(R.id.imageView4);
		ImageView newIcon4 = (ImageView) rootView.findViewById(R.id.imageView5);
		ImageView newIcon5 = (ImageView) rootView.findViewById(R.id.imageView6);
		ImageView newIcon6 = (ImageView) rootView.findViewById(R.id.imageView7);
		ImageView newIcon7 = (ImageView) rootView.findViewById(R.id.imageView8);
		ImageView newIcon8 = (ImageView) rootView.findViewById(R.id.imageView9);
		
		newIcon1.setVisibility(View.GONE);
		newIcon2.setVisibility(View.GONE);
		newIcon3.setVisibility(View.GONE);
		newIcon4.setVisibility(View.GONE);
		newIcon5.setVisibility(View.GONE);
		newIcon6.setVisibility(View.GONE);
		newIcon7.setVisibility(View.GONE);
		newIcon8.setVisibility(View.GONE);

		return rootView;
	}

	private View createZhaRenView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		View rootView = getLayoutInflater().inflate(R.layout.zha_ren_thum_layout, null);

		iconView = (ImageView) rootView.findViewById(R.id.icon);
		fileId = App.getBareFileId(fileId);
		String filePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
		if (TextUtils.isEmpty(filePath)) {
			requestIconDownload();
		} else {
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
			bitmapLoadTask.execute(new String[] { fileId });
		}
		return rootView;
	}

	/**
	 * The same icon flow on the plaza like layout, with no other views changed.
	 */
	private View createLikeView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;

		View rootView = getLayoutInflater().inflate(R.layout.plaza_like_layout, null);

		iconView = (ImageView) rootView.findViewById(R.id.icon);
		fileId = App.getBareFileId(fileId);
		String filePath = App.getLocalFileByFileId(App.ICON_PATH, fileId);
		if (TextUtils.isEmpty(filePath)) {
			requestIconDownload();
		} else {
			BitmapLoadTask bitmapLoadTask = new BitmapLoadTask();
			bitmapLoadTask.execute(new String[] { fileId });
		}
		return rootView;
	}

	/**
	 * Shows only the festival section and loads no icon, which matches renderShareBitmap, where
	 * this type draws no icon.
	 */
	private View createFestivalView() {
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER;

		View rootView = getLayoutInflater().inflate(R.layout.new_share_anim_layout, null);

		rootView.findViewById(R.id.festival_layout).setVisibility(View.VISIBLE);
		return rootView;
	}

	// Draws the plaza screen with the magic overlay into a screen-sized bitmap
	final Bitmap renderShareBitmap() {
		// A screen-sized ARGB_8888 target takes four bytes per pixel, so a 1080 by 1920 screen
		// needs about 8.3 MB, and each call makes a new one.
		Bitmap bitmap = Bitmap.createBitmap(App.screen_width, App.screen_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		View rootView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.new_share_anim_layout, null);
		
		// Requires MainActivity.plazaFragment to have a created view; its root view is captured
		// through the drawing cache and used as the background.
		View contentView = MainActivity.plazaFragment.getView().getRootView();
		contentView.setDrawingCacheEnabled(true);
		contentView.buildDrawingCache();
		Bitmap cacheBitmap = contentView.getDrawingCache();
		rootView.setBackground(new BitmapDrawable(cacheBitmap));
		
		ImageView icon = (ImageView) rootView.findViewById(R.id.icon); 
		// Picks the overlay section and the icon slot; TYPE_PLAZA_MAGIC_I_LOVE_YOU keeps the
		// generic icon view, and the festival type sets icon to null so that applyIcon skips it.
		switch (animationType) {
		case TYPE_PLAZA_MAGIC_HAPPY_BIRTHDAY:
			icon = (ImageView) rootView.findViewById(R.id.happy_icon); 
			rootView.findViewById(R.id.happy_layout).setVisibility(View.VISIBLE);
			break;
		case TYPE_PLAZA_MAGIC_LIKE:
			icon = (ImageView) rootView.findViewById(R.id.like_icon); 
			rootView.findViewById(R.id.like_layout).setVisibility(View.VISIBLE);
			break;
		case TYPE_PLAZA_MAGIC_I_LOVE_YOU:
			rootView.findViewById(R.id.iloveyou).setVisibility(View.VISIBLE);
			break;
		case TYPE_PLAZA_MAGIC_YOUR_BITCH:
			icon = (ImageView) rootView.findViewById(R.id.zharen_icon); 
			rootView.findViewById(R.id.zharen_layout).setVisibility(View.VISIBLE);
			break;
		case TYPE_PLAZA_DROP_SHIT:
			icon = (ImageView) rootView.findViewById(R.id.hit_icon); 
			rootView.findViewById(R.id.hit_layout).setVisibility(View.VISIBLE);
			break;
		case TYPE_PLAZA_MAGIC_HAPPY_FESTIVAL:
			rootView.findViewById(R.id.festival_layout).setVisibility(View.VISIBLE);
			icon = null;
			break;
		default:
			break;
		}
		
		applyIcon(icon);

		rootView.setDrawingCacheEnabled(true);
		// The inflated view is not attached and has no size until it is measured and laid out, so
		// it is given exactly the canvas size before its drawing cache is read.
		rootView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
		rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());

		Bitmap cacheBitmap2 = rootView.getDrawingCache();
		// Draws the overlay view, with the plaza snapshot as its background, over the whole target
		// bitmap.
		canvas.drawBitmap(cacheBitmap2, 0, 0, new Paint());
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	/**
	 * Decodes the avatar on the calling thread with the same circular crop as BitmapLoadTask and
	 * sets it on the view; with no local file, iconBitmap keeps its earlier value, which may be
	 * null.
	 */
	private void applyIcon(ImageView icon) {
		if(icon != null) {
			fileId = App.getBareFileId(fileId);
			String localFileByFileId = App.getLocalFileByFileId(App.ICON_PATH, fileId);
			if (!TextUtils.isEmpty(localFileByFileId)) {
				iconBitmap = BitmapUtil.decodeSampledBitmapFromFile(localFileByFileId, 110, 110);
				if (iconBitmap != null) {
					iconBitmap = BitmapUtil.getRoundedCornerBitmap(iconBitmap, iconBitmap.getWidth() / 2);
				}
			}
			icon.setImageBitmap(iconBitmap);
		}
	}

	/**
	 * Shows a progress dialog that cannot be cancelled and starts a MedalLeftClickListener thread;
	 * while loading is set, further calls do nothing.
	 */
	final void startLoading() {
		if (!loading) {
			loading = true;
			setLoadingProgressCancelAble(false);
			showLoadingProgress();
			MedalLeftClickListener invoker = new MedalLeftClickListener(this);
			invoker.start();
		}

	}

	/**
	 * Uses the same guard as startLoading, but starts WorkerThread with the two share flags.
	 */
	final void startWorkerThread(boolean shareStartWeChat, boolean shareToWeibo) {
		if (!loading) {
			loading = true;
			setLoadingProgressCancelAble(false);
			showLoadingProgress();
			WorkerThread t = new WorkerThread(this, shareStartWeChat, shareToWeibo);
			t.start();
		}
	}

	@Override
	protected void onShareSuccess() {
		super.onShareSuccess();
		this.finish();
	}

	@Override
	protected void onShareFail() {
		super.onShareFail();
		this.finish();
	}

	@Override
	protected void onShareStart() {
		super.onShareStart();
	}

	/**
	 * The message codes are 1, 2 and 3; finish removes pending messages with the first two.
	 */
	private final int msgCodeFirst = 1;
	private final int msgCodeSecond = msgCodeFirst + 1;
	private final int msgCodeThird = msgCodeSecond + 1;
	/**
	 * Handles the message codes above and holds a reference to this activity.
	 */
	Handler handler = new ShareHandler(this);

}
