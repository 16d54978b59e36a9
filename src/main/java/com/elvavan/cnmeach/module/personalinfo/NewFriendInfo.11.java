package com.elvavan.cnmeach.module.personalinfo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.option.ActionDialogListener;
import com.elvavan.cnmeach.common.dialog.option.OptionDialog;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.ViewLargerPic;
import com.elvavan.cnmeach.module.kgehome.KgeHomeActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.http.TalreraRequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.Iterator;
import net.dalrira.MarryInfo;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;

import pl.droidsonroids.gif.GifImageView;

/**
 * Screen that shows a user's details (mUser): photos, gift count, kge counts, marriage status and
 * relation avatars. Scroll offsets arrive through onMove, and dialog visibility arrives through
 * onShow and onDismiss.
 */
public class NewFriendInfo extends TitleBarActivity implements
		ActionDialogListener, HomeScorllView.HomeScrollListener {
	static Handler animationHandler;
	private TextView headerText;
	PetShowFragment petShowFragment;
	private TextView evaluationTitle;
	private RelativeLayout actionLayout;
	GifImageView marryGifView;
	private NetworkedCacheableImageView headPhotoView;
	private NetworkedCacheableImageView giftIconView;
	private LinearLayout giftLayout2;
	private ImageView badgeImage2;
	private NetworkedCacheableImageView backPhoto;
	private ImageView badgeImage3;
	private NetworkedCacheableImageView avatarImage2;
	private LinearLayout extraInfoLayout;
	private TextView extraText;
	private RelativeLayout roomInfoLayout;
	private TextView roomNameText;
	private TextView roomDescText;
	private ImageView roomLevelImage;
	private ImageView badgeImage;
	private LinearLayout photoContainerLayout;
	private LinearLayout kgeLayout;
	private TextView callButtonText;
	private TextView kgePraiseText;
	private TextView kgeFlowerText;
	private RelativeLayout baseKgeLayout;
	private LinearLayout baseKgePraiseLayout;
	private LinearLayout baseKgeFlowerLayout;
	private NetworkedCacheableImageView bannerImage;
	private ImageView badgeImage4;
	private TextView marryAddText;
	private ImageView marryAnimImage;
	User user;
	NetworkedCacheableImageView photoIcon1;
	NetworkedCacheableImageView photoIcon2;
	NetworkedCacheableImageView photoIcon3;
	NetworkedCacheableImageView photoIcon4;
	NetworkedCacheableImageView photoIcon5;
	NetworkedCacheableImageView photoIcon6;
	NetworkedCacheableImageView photoIcon7;
	NetworkedCacheableImageView photoIcon8;
	NetworkedCacheableImageView smallAvatarImage;
	private LinearLayout giftsLayout;
	private LinearLayout medalsSummaryLayout;
	private FrameLayout photosLayout1;
	private FrameLayout photosLayout2;
	private FrameLayout photosLayout3;
	private FrameLayout photosLayout4;
	private FrameLayout photosLayout5;
	private FrameLayout photosLayout6;
	private FrameLayout photosLayout7;
	private FrameLayout photosLayout8;
	private TextView photoNumText;
	private TextView giftsNumText;
	MarryInfo marryInfo;
	private FrameLayout protectLayout1;
	private FrameLayout protectLayout2;
	private FrameLayout protectLayout3;
	private FrameLayout protectLayout4;
	private NetworkedCacheableImageView photoView1;
	private NetworkedCacheableImageView photoView2;
	private NetworkedCacheableImageView photoView3;
	private NetworkedCacheableImageView photoView4;
	private FrameLayout marryLayout;
	private NetworkedCacheableImageView loverAvatar;
	private View menuView;
	private LinearLayout baseProtectLayout3;
	private LinearLayout baseProtectLayout4;
	private ArrayList<Photo> photoUrls;
	private DisplayImageOptions displayOptions;
	private LinearLayout sectionLayout1;
	private LinearLayout sectionLayout2;
	public User mUser;
	private LinearLayout sectionLayout3;
	private LinearLayout sectionLayout4;
	private LinearLayout sectionLayout5;
	private TextView evaluationText1;
	private TextView evaluationText2;
	private NetworkedCacheableImageView avatarImage;
	private final String sourceTag;
	private final int menuIdBlackList;
	private boolean titleAnimReady;
	private boolean titleDownPending;
	View floatingView;
	boolean isMovedDown;
	boolean isImagesLoaded;
	ArrayList<Bitmap> bitmapList1;
	ArrayList<Bitmap> bitmapList2;
	ArrayList<Bitmap> bitmapList3;
	private boolean avatarWallEnabled;
	private NetworkedCacheableImageView.ImageCallback imageCallback;
	private OptionDialog optionDialog;
	private OptionDialog serverDialog;
	private View.OnClickListener giftListClickListener;
	private View.OnClickListener kgeClickListener;
	private View.OnClickListener giftDetailClickListener;
	private boolean giftShowing;
	private Runnable hideGiftRunnable;
	private ImageLoadingListener imageLoadListener;
	boolean avatarReady;
	boolean photosReady;
	private Handler delayHandler;
	private boolean dialogShowing;
	View.OnClickListener itemClickListener;

	@Override
	public void onGetUserGender() {
		super.onGetUserGender();
	}

	@Override
	public void updateUiByUserGender() {
		if (null == findViewById(R.id.title)) {
			return;
		}
	}

	private void initMoreViews() {

	}

	@Override
	public void onMove(int i) {
		handleScrollMove(i);
	}

	/**
	 * Moves the view's top margin by the given offset, clamped by screen size.
	 */
	private void moveTopMargin(View paramView, int paramInt) {
		// Reads and writes the layout params as MarginLayoutParams, so the view's parent must give
		// it margin-capable params or this cast fails.
		ViewGroup.MarginLayoutParams localObject = (ViewGroup.MarginLayoutParams) paramView
				.getLayoutParams();
		int i = localObject.topMargin;
		// Default result. It is only kept on an exact 720x1280 screen when a downward move would
		// pass 90, so that screen's cap is 90 through this value.
		int ret = 90;
		if (paramInt < 0) {
			// Upward moves are floored only once the sum drops below -37, and the floor is lower
			// than -37. Example: margin 20, offset -60 gives -40, which becomes -60 on screens of
			// at least 720x1280 and -48 otherwise. A sum of -30 is kept as is.
			if (i + paramInt < -37) {
				if (App.screen_width >= 720
						&& App.screen_height >= 1280)
					ret = -60;
				else ret = -48;
			} else ret = i + paramInt;

		} else {
			// The exact 1440x2560 check must stay ahead of the "wider than 720 and taller than
			// 1280" branch, because that screen also matches it and would be capped at 110 instead
			// of 160.
			if ((App.screen_width == 1440) && (App.screen_height == 2560)) {
				if (i + paramInt > 160) {
					ret = 160;

				} else ret = i + paramInt;
			} else {
				if ((App.screen_width > 720)
						&& (App.screen_height > 1280)) {
					if (i + paramInt > 110) {
						ret = 110;
					} else ret = i + paramInt;
				} else {
					if ((App.screen_width == 720)
							&& (App.screen_height == 1280)) {
						// A sum above 90 leaves ret at its default of 90. Example: margin 80 plus
						// 20 gives 90.
						if (i + paramInt <= 90) {
							ret = i + paramInt;
						}
					} else {
						if ((App.screen_width == 540)
								&& (App.screen_height == 960)) {
							if (i + paramInt > 60) {
								ret = 60;
							} else ret = i + paramInt;
						} else {
							// Any other screen size is capped at 65.
							if (i + paramInt > 65) {
								ret = 65;
							} else ret = i + paramInt;
						}
					}
				}
			}
		}

		localObject.topMargin = ret;
		paramView.setLayoutParams(localObject);
	}

	final void checkAllLoaded() {
		if ((avatarReady) && (photosReady))
			;
	}

	private void stopDelayMessages() {
		this.delayHandler.removeMessages(0);
	}

	private void showTitleDown() {
		if ((titleDownPending) && (titleAnimReady)) {

			Animation localAnimation = android.view.animation.AnimationUtils.loadAnimation(this,
					R.anim.view_down);
			findViewById(R.id.title).startAnimation(localAnimation);
			this.titleDownPending = true;
		}
	}

	private void releaseViews() {
		// animationHandler is static and shared by every instance of this screen. The pending
		// hide-gift callback is removed before the handler is dropped so it cannot run against
		// released views.
		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}
		isMovedDown = false;
		isImagesLoaded = false;

		if (floatingView != null) {
			floatingView.setVisibility(View.GONE);
			floatingView = null;
		}
		// Listeners are detached before the views are dropped, so image loads that finish later do
		// not call back into this activity.
		if (headPhotoView != null) {
			headPhotoView.setImageLoadingListener(null);
			headPhotoView = null;
		}
		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}
		if (imageCallback != null) {
			imageCallback = null;
		}
	}

	private void showMarryStatus(int paramInt) {
		// Status codes: 0, 1 and 3 show the plain marry label, 2, 4 and 6 show the fiance labels,
		// and 5 shows husband or wife. Any other value falls back to the plain label.
		switch (paramInt) {
		case 0:
		case 1:
		case 3:
			marryAddText.setText(getString(R.string.string_marry));
			showLoverAvatar(false);
			break;
		case 2:
		case 4:
		case 6:
			// The label names the partner's role as seen from the viewed user, so a female user
			// gets "fiance". getSex() must not be null here.
			if (mUser.getSex().equals("female")) {
				marryAddText.setText(getString(R.string.fiance));
			} else {
				marryAddText.setText(getString(R.string.fiancee));
			}
			showLoverAvatar(true);
			break;
		case 5:
			if (mUser.getSex().equals("female")) {
				marryAddText.setText(getString(R.string.husband));
			} else {
				marryAddText.setText(getString(R.string.wife));
			}
			showLoverAvatar(true);
			break;
		default:
			marryAddText.setText(getString(R.string.string_marry));
			showLoverAvatar(false);
			break;
		}
	}

	/**
	 * show lover avatar and heart animation
	 * 
	 * @param status
	 *            marry or not
	 */
	private void showLoverAvatar(boolean status) {
		// Needs mUser.getRelation() to be non-null, since the lover avatar comes from it.
		if (status) {
			bannerImage.setVisibility(View.VISIBLE);
			marryAnimImage.setVisibility(View.VISIBLE);
			bannerImage.loadImage(mUser.getRelation().getLoverAvatar(), false, 100.0f,
					null);
			badgeImage4.setVisibility(View.INVISIBLE);
			startHeartAnimation(marryAnimImage);
		} else {
			bannerImage.setVisibility(View.GONE);
			marryAnimImage.setVisibility(View.GONE);
			badgeImage4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * All three animators share a 2000 ms duration, a linear interpolator and a repeat count of -1
	 * (infinite), so the drift and the fade stay in step. The set is not kept in a field, and each
	 * call starts another set on the same view.
	 */
	private void startHeartAnimation(final View paramView) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(paramView,
				"translationX", new float[] { 0.0F, App.dip2px(this, 70.0F) });
		animator.setDuration(2000);
		animator.setRepeatCount(-1);
		animator.setInterpolator(new LinearInterpolator());
		animator.setRepeatMode(-1);

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(paramView,
				"translationY", new float[] { 0.0F, App.dip2px(this, -30.0F) });
		animator2.setDuration(2000);
		animator2.setRepeatCount(-1);
		animator2.setInterpolator(new LinearInterpolator());
		animator2.setRepeatMode(-1);

		ObjectAnimator animator4 = ObjectAnimator.ofFloat(paramView, "alpha",
				new float[] { 1.0F, 0.1F });
		animator4.setDuration(2000);
		animator4.setRepeatCount(-1);
		animator4.setInterpolator(new LinearInterpolator());
		animator4.setRepeatMode(-1);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animator, animator2, animator4);
		set.start();
	}

	/**
	 * show user's photos
	 */
	private void showPhotos(final User user) {
		if (null == user) {
			return;
		}
		initPhotoGalleryClick();
		// Photos load asynchronously only when the list is non-empty. A null or empty list hides
		// the whole container.
		if (null != user.getPhotos() && user.getPhotos().size() > 0) {
			photoContainerLayout.setVisibility(View.VISIBLE);
			new LoadUserPhotosTask(this, user).execute("");
		} else {
			photoContainerLayout.setVisibility(View.GONE);
		}
	}

	/** show the count of gifts that user received */
	private void showGiftCount(final User user) {
		if (user != null) {
			// The same count string fills both the number view and the formatted title.
			final String countNum = "" + user.getGiftCount();
			giftsNumText.setText(countNum);
			TextView txt = (TextView) findViewById(R.id.gifts_num_title);
			txt.setText(getString(R.string.setting_navi_bar_num_txt, countNum));
		}
	}

	private void showBubble(final User theUser) {
	}

	final void loadThumbnail(int visibleId, String path, NetworkedCacheableImageView thumb) {
		thumb.setVisibility(View.VISIBLE);
		// An empty or null path leaves the thumbnail without a listener or tag.
		if (!StringUtil.isEmpty(path)) {
			thumb.setVisibility(View.VISIBLE);
			String bareFileId = App.getBareFileId(path);
			// The key joins the file id with the view's hash code. The same file can then fill
			// several thumbnails, but a given thumbnail never reloads it. The click listener and
			// tag are only set on that first load.
			if (!isUrlLoaded(bareFileId + thumb.hashCode())) {
				addLoadedUrl(bareFileId + thumb.hashCode());
				thumb.loadImage(bareFileId, false, 10.0f, "NewFriendInfo");
				setPhotoClickListener(thumb, visibleId);
				thumb.setTag(bareFileId);
			}
		} else {
			// INVISIBLE rather than GONE, so an empty slot still keeps its place in the grid.
			thumb.setVisibility(View.INVISIBLE);
		}
	}

	final void showAppraiseCount(User paramUser) {
		if (paramUser != null) {
			String str = String.format(
					getString(R.string.string_brackets_value),
					new Object[] { Integer.valueOf(paramUser
							.getCustomAppraiseCount()) });
			evaluationTitle.setText(str);
		}
	}

	private void showPhotoCount(User paramUser) {
		if (paramUser != null) {
			String str = String.format(
					getString(R.string.string_pic_gallery_2),
					new Object[] { Integer.valueOf(paramUser.getNumofPic()) });
			this.photoNumText.setText(str);
		}
	}

	private void setPhotoClickListener(View paramView, final int paramInt) {
		if (paramView != null)
			setViewOnclickListener(paramView, new PhotoClickListener(this, paramInt));
	}

	private void openLargePhoto(String paramString, int imageIndex) {
		if (!TextUtils.isEmpty(paramString)) {
			Intent localIntent = new Intent();
			// Opening the large view requires the current user's own card to hold at least one
			// photo. Otherwise the upload-avatar dialog is shown.
			if (App.myVcard.getPhotos().size() > 0) {
				localIntent = new Intent(this, ViewLargerPic.class);
				localIntent.putExtra("index", imageIndex);

				// Prefers the list received by handlePhotoList over the photos held on mUser.
				if (photoUrls != null && photoUrls.size() > 0) {
					localIntent.putExtra("photos", photoUrls);
				} else {
					localIntent.putExtra("photos", mUser.getPhotos());
				}
				localIntent.putExtra("isMyIcon", false);
				localIntent.putExtra("user", mUser);
				startMyActivity(localIntent);
			} else {
				showUploadAvatarDialog();
			}
		}
	}

	public void onTimeout() {
	}

	public void doMenuClick() {
		menuView.performClick();
	}

	private void initPhotoGalleryClick() {
		setViewOnclickListener(kgeLayout, new OpenPhotoGalleryClickListener(
				this));
	}

	private void initGiftAndMedalClick() {
		giftsLayout.setOnClickListener(new GiftMoreClickListener(this));
		this.medalsSummaryLayout.setOnClickListener(new OpenMedalClickListener(
				this));
	}

	private void layoutPhotoGrid() {
		// Cell side is a quarter of the screen width less 16dp. Example: width 720 at density 2
		// gives (720 - 32) / 4 = 172 px cells holding 162 px icons.
		int i = (int) ((App.screen_width - 16.0f * App.density) / 4.0f);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				i, i);
		// 16 is Gravity.CENTER_VERTICAL.
		localLayoutParams.gravity = 16;
		localLayoutParams.weight = 1.0f;
		photosLayout1.setLayoutParams(localLayoutParams);
		photosLayout2.setLayoutParams(localLayoutParams);
		photosLayout3.setLayoutParams(localLayoutParams);
		photosLayout4.setLayoutParams(localLayoutParams);
		photosLayout5.setLayoutParams(localLayoutParams);
		photosLayout6.setLayoutParams(localLayoutParams);
		photosLayout7.setLayoutParams(localLayoutParams);
		photosLayout8.setLayoutParams(localLayoutParams);
		FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
				i - 10, i - 10);
		localLayoutParams2.gravity = 16;
		photoIcon1.setLayoutParams(localLayoutParams2);
		photoIcon2.setLayoutParams(localLayoutParams2);
		photoIcon3.setLayoutParams(localLayoutParams2);
		photoIcon4.setLayoutParams(localLayoutParams2);
		photoIcon5.setLayoutParams(localLayoutParams2);
		photoIcon6.setLayoutParams(localLayoutParams2);
		photoIcon7.setLayoutParams(localLayoutParams2);
		photoIcon8.setLayoutParams(localLayoutParams2);
	}

	private void layoutMarryAvatar() {
		// Fifth of the width less 16dp. Example: width 720 at density 2 gives 137 px (137.6
		// truncated), and the avatar inside is 137 - 32 = 105 px.
		int i = (int) ((App.screen_width - App.density * 16.0f) / 5.0f);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				i, i);
		localLayoutParams.gravity = 16;
		marryLayout.setLayoutParams(localLayoutParams);
		FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
				(int) (i - 16.0f * App.density),
				(int) (i - 16.0f * App.density));
		localLayoutParams2.gravity = 16;
		loverAvatar.setLayoutParams(localLayoutParams2);
	}

	private void layoutProtectAvatars() {
		// Same cell width as the photo grid but 10 px taller. Example: width 720 at density 2
		// gives 172 x 182 cells with 140 px avatars.
		int i = (int) ((App.screen_width - 16.0f * App.density) / 4.0f);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				i, i + 10);
		localLayoutParams.gravity = 16;
		protectLayout1.setLayoutParams(localLayoutParams);
		protectLayout2.setLayoutParams(localLayoutParams);
		protectLayout3.setLayoutParams(localLayoutParams);
		protectLayout4.setLayoutParams(localLayoutParams);
		FrameLayout.LayoutParams localLayoutParams2 = new FrameLayout.LayoutParams(
				(int) (i - 16.0f * App.density),
				(int) (i - 16.0f * App.density));
		localLayoutParams2.gravity = 16;
		photoView1.setLayoutParams(localLayoutParams2);
		photoView2.setLayoutParams(localLayoutParams2);
		photoView3.setLayoutParams(localLayoutParams2);
		photoView4.setLayoutParams(localLayoutParams2);
	}

	private void showSmallAvatar(User paramUser) {
		if (!TextUtils.isEmpty(paramUser.getSmall_avatar())) {
			String str = App.getBareFileId(mUser.getSmall_avatar());
			ImageLoader.getInstance().displayImage(buildDownloadUrl(str), smallAvatarImage,
					App.commonImageDisplayOpt, imageLoadListener);
			loadAvatar(false);
		}
	}

	private String buildDownloadUrl(String paramString) {
		String str = App.getBareFileId(paramString);
		return getDownloadUrl(false) + str;
	}

	private void loadRelationAvatars() {
		if (avatarWallEnabled) {
			// Cleared first so a repeated load does not append to bitmaps from the previous run.
			bitmapList1.clear();
			bitmapList2.clear();
			bitmapList3.clear();

			// Each relation group (protectors, sworn fellows, master, apprentices) uses its own
			// load listener.
			if (mUser.getRelation() != null
					&& mUser.getRelation().getProtectorList() != null
					&& mUser.getRelation().getProtectorList().size() > 0) {
				for (User user : mUser.getRelation().getProtectorList()) {
					TalreraHttp.createHttp().get(
							new TalreraRequestParams(buildDownloadUrl(user.getmAvatar())),
							Bitmap.class, new AvatarWallLoadListener(this));
				}
			}

			// Sworn fellows are only fetched when the sworn status string is exactly "6".
			if (mUser.getmSwornInfo() != null
					&& !TextUtils.isEmpty(mUser.getmSwornInfo().getStatus())
					&& mUser.getmSwornInfo().getStatus().equals("6")) {

				if (mUser.getmSwornInfo().getFellows() != null
						&& mUser.getmSwornInfo().getFellows().size() > 0) {
					for (SimpleUser user : mUser.getmSwornInfo().getFellows()) {
						TalreraHttp
								.createHttp()
								.get(new TalreraRequestParams(
										buildDownloadUrl(user.getAvatar())), Bitmap.class,
										new AvatarWallSecondLoadListener(this));
					}
				}
			}

			if (mUser.getmMaster() != null) {
				SimpleUser user = mUser.getmMaster();
				TalreraHttp
						.createHttp()
						.get(new TalreraRequestParams(buildDownloadUrl(user.getAvatar())),
								Bitmap.class, new PhotoThumbLoadListener(this));
			}

			if (mUser.getmApprentice() != null
					&& mUser.getmApprentice().size() > 0) {
				for (SimpleUser user : mUser.getmApprentice()) {
					TalreraHttp
							.createHttp()
							.get(new TalreraRequestParams(buildDownloadUrl(user.getAvatar())),
									Bitmap.class,
									new PhotoThumbRetryLoadListener(this));
				}
			}
		}
	}

	private static void setBackgrounds(ArrayList<ImageView> paramArrayList, int paramInt) {
		Iterator<ImageView> localIterator = paramArrayList.iterator();
		while (localIterator.hasNext()) {
			((ImageView) localIterator.next()).setBackgroundResource(paramInt);
		}
	}

	private static void startAnimationSet(View paramView, AnimationSet paramAnimationSet) {
		// The listener is attached even when the view is null, but the animation only starts on a
		// non-null view.
		paramAnimationSet.setAnimationListener(new ViewAnimationListener(paramView));
		if (paramView != null) {
			paramView.startAnimation(paramAnimationSet);
		}
	}

	final void requestPhotoList() {
		// Skipped once a matching photo list has arrived, because handlePhotoList sets gotPhotos,
		// so each user is requested at most once.
		if ((mUser != null) && (!mUser.isGotPhotos())) {
			Intent localIntent = new Intent(
					Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
			localIntent.putExtra("jid", mUser.getJid());
			sendBroadcast(localIntent);
		}
	}

	@Override
	public void onPlazaAudioStartPlay() {
		super.onPlazaAudioStartPlay();
		// Stops this screen's own playback once plaza audio starts, so the two do not play at the
		// same time.
		this.stopPlayback();
	}

	private void inviteToOrganization(String jid) {
		// Nothing is sent while data sending is disabled.
		if (!App.isSendDataEnable()) {
			return;
		}
		Intent localIntent = new Intent();
		localIntent.setAction(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION);
		localIntent.putExtra("jid", jid);
		sendBroadcast(localIntent);
	}

	@Override
	public void onShow() {
		// Tracks whether an option dialog is currently on screen.
		this.dialogShowing = true;
	}

	@Override
	public void onDismiss() {
		this.dialogShowing = false;
	}

	@Override
	public void startRecycle() {
		super.startRecycle();
		// Runs after the base class recycling.
		recycleImages();
	}

	private void handlePhotoList(Intent paramIntent) {
		String str = paramIntent.getStringExtra("jid");
		// photoUrls is stored even when the jid does not match mUser. Only the matching case
		// updates mUser and marks its photos as fetched.
		this.photoUrls = ((ArrayList) paramIntent.getSerializableExtra("list"));
		if ((!TextUtils.isEmpty(str)) && (this.mUser != null)
				&& (str.equals(this.mUser.getJid()))) {
			this.mUser.setPhotos(this.photoUrls);
			this.mUser.setGotPhotos(true);
		}
	}

	private void initDisplayOptions() {
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.personal_image_bg)
				.showImageForEmptyUri(R.drawable.personal_image_bg)
				.showImageOnFail(R.drawable.personal_image_bg).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	private void initKgeClick() {
		baseKgeLayout.setOnClickListener(this);
	}

	private void openKgeHome() {
		Intent localIntent = new Intent(this,
				KgeHomeActivity.class);
		localIntent.putExtra("jid", mUser.getJid());
		startMyActivity(localIntent);
	}

	private void showKgeInfo() {
		int i = 0;
		showText(this.kgePraiseText, mUser.kgetPraise);
		showText(this.kgeFlowerText, mUser.kgeFlowers);
		// An unparsable kge count is treated as 0.
		if (NumberUtil.parseInt(mUser.kgeCount, 0) > 0) {
			goneView(baseKgePraiseLayout);
			goneView(baseKgeFlowerLayout);
			i = 1;
		} else {
			goneView(baseKgePraiseLayout);
			goneView(baseKgeFlowerLayout);
		}
		if (i != 0) {
			this.badgeImage.setBackgroundResource(R.drawable.oneself_icon_arrow);
		} else {
			this.badgeImage.setBackgroundResource(R.drawable.oneself_icon_arrow);
		}

	};

	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		// The loading progress is dismissed for every result code. Only code 0 acts further, and
		// that path expects getData2() to be a MarryInfo.
		dismissLoadingProgress();
		switch (event.getIntData()) {
		case 0:
			if (((MarryInfo) event.getData2()).isInvited()) {
				startWeddingInvitation();
			} else {
				showJoinWeddingDialog();
			}
			break;
		default:
			break;
		}
	}

}
