package com.elvavan.cnmeach.module.personalinfo;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.share.ShareHelper2;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.marry.CheckMyMarryHomeActivity;
import com.elvavan.cnmeach.module.marry.CheckOtherMarryHomeActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;
import java.util.ArrayList;

import net.dalrira.Car;
import net.dalrira.Honor;
import net.dalrira.MarryInfo;

/**
 * 陌生人和好友信息
 */

public class NewFriendInfo extends TitleBarActivity implements
		OptionDialog.ActionDialogListener, HomeScorllView.HomeScrollListener {

	private TextView nameText;
	private NetworkedCacheableImageView avatarImage2;
	PetShowFragment petFragment;
	private TextView jidText;
	TextView activityTitleText;
	private NetworkedCacheableImageView giftIconView;
	private NetworkedCacheableImageView giftIcon2;
	private ImageView apprenticeButtonImage;
	private ImageView badgeImage2;
	private NetworkedCacheableImageView backPhoto;
	private ImageView badgeImage3;
	private NetworkedCacheableImageView thumbImage4; // 结婚人头像
	private LinearLayout giftLayout2;
	private TextView giftText1;
	String lastPhotoUrl;
	private LinearLayout apprenticeLayout;
	private LinearLayout medalsLayout2;
	private LinearLayout medalsLayout3;
	private LinearLayout medalsLayout4;
	private NetworkedCacheableImageView avatarView;
	private NetworkedCacheableImageView medalsIcon2;
	private NetworkedCacheableImageView medalsIcon3;
	private NetworkedCacheableImageView medalsIcon4;
	private LinearLayout avatarLayout;
	private TextView evaluationText2;
	private ImageView carImage;
	private NetworkedCacheableImageView userCarHeadImage;
	private NetworkedCacheableImageView userCarHeadXueqiaoImage;
	private ImageView boliImage;
	private ImageView carShanImage;
	private NetworkedCacheableImageView bannerImage;
	private ImageView badgeImage4;
	private ImageView marryAnimImage;
	User friendUser;
	NetworkedCacheableImageView headPhotoH;
	private TextView photoNumText;
	private TextView medalsNumText;
	private TextView evaluationTitle;
	MarryInfo marryInfo;
	private LinearLayout giftContainer;
	private LinearLayout medalsLayout;
	private LinearLayout medalsContainerLayout;
	private LinearLayout giftLayout;
	private ImageView menuImage;
	private HomeScorllView scrollView;
	private View menuView;
	private View pathMenuLayout;
	private Animation popAnimation;
	private Animation popAnimationReverse;
	private ImageView badgeImage1;
	private LinearLayout contentLayout;
	private LinearLayout praiseLayout;
	public User mUser;
	private LinearLayout userInfoLayout;
	private LinearLayout detailLayout;
	private LinearLayout sectionLayout;
	private TextView firstPraiseTime;
	private NetworkedCacheableImageView mPresentImg2;
	private final String sourceTag;
	private boolean isSelf;
	boolean effectsStopped;
	private String noteName;
	boolean isFlingPending;
	boolean isProfileShown;
	private boolean hasAvatar;
	View contentView;
	boolean finishing;
	boolean isLoadingProfile;
	Handler refreshHandler;
	private View.OnClickListener menuClickListener;

	private void showVoiceIntroductionDialog() {
		// With the old dialog style nothing is shown.
		if (App.isUseNewDialog) {
			AlertDialogCreator creator = AlertDialogCreator
					.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.record_voice_introduction_title));
			creator.setMessage(getString(R.string.record_voice_introduction_message));
			creator.setLeftKeyListener(new VoiceIntroductionDialogListener(this, creator));
			creator.showDialog();
		}
	}

	public void showEffects(User mUser0) {
		if (mUser0 != null) {
			// Clears any running effect and hides the bell first, so repeated calls replace the
			// effect instead of stacking it.
			stopEffects();
			if (mUser0.getHomeEffects() != AnimationUtils.AnimationType.TYPE_NULL) {
				AnimationUtils.playAnimation(NewFriendInfo.this,
						mUser0.getHomeEffects());
				// Only the Christmas effect adds the swinging bell on badgeImage2.
				if (mUser0.getHomeEffects() == AnimationUtils.AnimationType.TYPE_HOMEPAGE_CHRISTMAS) {
					startRepeatModeReStartAnimation(badgeImage2,
							getBellAnimationSet());
				}
			}
		}

	}

	/**
	 * badgeImage2 must already be bound, or this throws.
	 */
	public void stopEffects() {
		badgeImage2.clearAnimation();
		badgeImage2.setVisibility(View.GONE);
		AnimationUtils.stopAnimation();
	}

	final void resumeEffects() {
		AnimationUtils.clearAnimations();
	}

	/**
	 * Builds the bell swing: rotates between -30 and 20 degrees around the view's horizontal
	 * centre and top edge. Each sweep takes one second and repeats forever, reversing direction
	 * each time. The set's linear interpolator is shared by the rotation.
	 */
	public static AnimationSet getBellAnimationSet() {
		AnimationSet localAnimationSet = new AnimationSet(true);
		RotateAnimation localRotateAnimation = new RotateAnimation(-30.0F,
				20.0F, 1, 0.5F, 1, 0.0F);
		localRotateAnimation.setDuration(1000L);
		localRotateAnimation.setRepeatCount(-1);
		localRotateAnimation.setRepeatMode(2);
		localAnimationSet.addAnimation(localRotateAnimation);
		localAnimationSet.setInterpolator(new LinearInterpolator());
		return localAnimationSet;
	}

	public static void startRepeatModeReStartAnimation(
			View paramView, AnimationSet paramAnimationSet) {
		// 0 is View.VISIBLE. This is needed because stopEffects() leaves badgeImage2 GONE before
		// the bell starts.
		paramView.setVisibility(0);
		BellAnimationListener localAlwaysReStartAnimationAnimationListener = new BellAnimationListener();
		paramAnimationSet
				.setAnimationListener(localAlwaysReStartAnimationAnimationListener);
		paramView.startAnimation(paramAnimationSet);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A non-OK result for request 111 returns early and never reaches super.onActivityResult.
		if (requestCode == 111) {
			if (resultCode != RESULT_OK) {
				return;
			}
			if (data != null) {
				lastPhotoUrl = data.getStringExtra("evaluate");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void iwCallback(ImageWorkerParams ep) {
		// runOnUiThread runs the callback at once on the UI thread, and otherwise posts it there.
		runOnUiThread(new ImageWorkerCallbackRunnable(this, ep));
	}

	public void showIsYourMasterDialog() {
		// When another dialog is already up, this request is dropped, not queued. The same holds
		// for the two master dialogs below.
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_request_failed_is_your_master);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.dialog_know));
				adu.setLeftKeyListener(new YourMasterDialogListener(this, adu));
				adu.setRightButtonName("");
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setCentralButtonName(getString(R.string.dialog_know));
				creator.showDialog();
			}
		}
	}

	public void showIAmMasterDialog() {
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_request_failed_you_are_master);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.dialog_know));
				adu.setLeftKeyListener(new IAmMasterDialogListener(this, adu));
				adu.setRightButtonName("");
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createOneButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setCentralButtonName(getString(R.string.dialog_know));
				creator.showDialog();
			}
		}
	}

	public void showExistMasterDialog() {
		if (!App.isUIDialogShowing) {
			String title = getString(R.string.string_reminder);
			String message = getString(R.string.string_to_be_apprentice_but_exist_master_text);
			if (!App.isUseNewDialog) {
				AlertDialogUtil adu = new AlertDialogUtil(NewFriendInfo.this,
						false, false, title, message);
				adu.setLeftButtonName(getString(R.string.string_of_course));
				adu.setLeftKeyListener(new ExistMasterConfirmListener(this, adu));
				adu.setRightButtonName(getString(R.string.string_forget_it));
				adu.setRightKeyListener(new ExistMasterCancelListener(this, adu));
				adu.showDialog();
			} else {
				AlertDialogCreator creator = AlertDialogCreator
						.createTwoButtonNormalDialog(this, false);
				creator.setTitle(title);
				creator.setMessage(message);
				creator.setLeftButtonName(getString(R.string.string_of_course));
				creator.setLeftKeyListener(new ExistMasterCreatorConfirmListener(this, creator));
				creator.setRightButtonName(getString(R.string.string_forget_it));
				creator.showDialog();
			}
		}
	}

	private void refreshHonorLayout() {
		applyHonorLayoutParams();
	}

	private void showHonorCount(User mUser0, int page) {
		if (mUser0 != null) {
			medalsNumText.setText(String.format(
					getString(R.string.string_brackets_value),
					mUser0.getHonorsCount()));
			showHonors(mUser0);
		}
	}

	/**
	 * Sizes four square honor cells to share the screen width less 16dp. Each icon is its cell
	 * less 16dp. For example, width 1080 at density 3 gives cells of (1080 - 48) / 4 = 258 px and
	 * icons of 258 - 48 = 210 px.
	 */
	private void applyHonorLayoutParams() {
		int containerWidth = (int) ((App.screen_width
				- App.density * 16) / 4f);

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				containerWidth, containerWidth);
		containerParams.gravity = Gravity.CENTER;
		apprenticeLayout.setLayoutParams(containerParams);
		medalsLayout2.setLayoutParams(containerParams);
		medalsLayout3.setLayoutParams(containerParams);
		medalsLayout4.setLayoutParams(containerParams);

		int imgWidth = (int) (containerParams.width - App.density * 16);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth,
				imgWidth);
		imgParams.gravity = Gravity.CENTER_VERTICAL;
		avatarView.setLayoutParams(imgParams);
		medalsIcon2.setLayoutParams(imgParams);
		medalsIcon3.setLayoutParams(imgParams);
		medalsIcon4.setLayoutParams(imgParams);
	}

	/**
	 * Only the first car is shown. A null user or a null or empty car list leaves the car views as
	 * they were.
	 */
	private void setupCarsFromUser(User mUser0) {
		if (mUser0 == null || mUser0.getCars() == null
				|| mUser0.getCars().isEmpty()) {
			return;
		}
		Car topCar = mUser0.getCars().get(0);
		setupCar(topCar);
	}

	private void setupCar(Car topCar) {
		if (topCar == null) {
			return;
		}
		// Three car names get their own animated drawables with the head overlays hidden. Every
		// other non-empty name goes through setupCarView(topCar, true). An empty name changes
		// nothing.
		String carId = topCar.getcName();
		if (!TextUtils.isEmpty(carId)) {
			if (carId.equals("CAR_DANCHE")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.GONE);
				boliImage.setVisibility(View.GONE);
				carShanImage.setVisibility(View.GONE);

				// The animated drawable is used only while the status is active. Otherwise a still
				// frame is shown.
				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_danche);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.personal_danche_03);
				}
			} else if (carId.equals("CAR_SHENGDAN_XUEQIAO")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.VISIBLE);
				boliImage.setVisibility(View.GONE);
				// The sleigh overlay loads mUser's small avatar, not anything from topCar.
				userCarHeadXueqiaoImage.loadImage(
						App.getBareFileId(mUser.getSmall_avatar()), false,
						100.0F, "NewFriendInfo");
				carShanImage.setVisibility(View.GONE);

				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_shengdan_xueqiao);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.anim_chat_right_shengdan_1);
				}
			} else if (carId.equals("CAR_LANGMAN_XUEQIAO")) {
				setupCarView(topCar, false);

				userCarHeadImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.setVisibility(View.VISIBLE);
				boliImage.setVisibility(View.GONE);
				userCarHeadXueqiaoImage.loadImage(
						App.getBareFileId(mUser.getSmall_avatar()), false,
						100.0F, "NewFriendInfo");
				carShanImage.setVisibility(View.GONE);

				if (isCarStatusActive()) {
					carImage.setImageResource(R.drawable.personal_langman_xueqiao);
					App.starFrameAnimation(carImage);
				} else {
					carImage.setImageResource(R.drawable.anim_chat_right_langman_1);
				}
			} else {
				setupCarView(topCar, true);

			}
		}

	}

	/**
	 * Status 1, 2 or 3 counts as active, and any other value is inactive. mUser must be non-null.
	 */
	private boolean isCarStatusActive() {
		return mUser.getStatus() == 1
				|| mUser.getStatus() == 2
				|| mUser.getStatus() == 3;
	}

	private void showHonors(User mUser0) {
		ArrayList<Honor> honors = null;
		if (mUser0 != null) {
			avatarLayout.setVisibility(View.VISIBLE);
			medalsContainerLayout.setVisibility(View.VISIBLE);
			honors = mUser0.getHonors();
		} else {
			return;
		}
		// getHonors() must not return null here. An empty list leaves all four slots invisible.
		int count = honors.size();
		String iconApprenticeUrlString = null;
		String iconMedals2UrlString = null;
		String iconMedals3UrlString = null;
		String iconMedals4UrlString = null;
		for (int i = 0; i < count; i++) {
			if (i == 0) {
				iconApprenticeUrlString = honors.get(i).getFileid();
			} else if (i == 1) {
				iconMedals2UrlString = honors.get(i).getFileid();
			} else if (i == 2) {
				iconMedals3UrlString = honors.get(i).getFileid();
			} else if (i == 3) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 4) {
				honors.get(i).getFileid();
			} else if (i == 5) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 6) {
				iconMedals4UrlString = honors.get(i).getFileid();
			} else if (i == 7) {
				iconMedals4UrlString = honors.get(i).getFileid();
				break;
			}
		}

		if (iconApprenticeUrlString != null) {
			apprenticeLayout.setVisibility(View.VISIBLE);
			loadHonorImage(iconApprenticeUrlString, avatarView);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's width, so the remaining icons stay
			// in their positions.
			apprenticeLayout.setVisibility(View.INVISIBLE);
		}

		if (iconMedals2UrlString != null) {
			medalsLayout2.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals2UrlString, medalsIcon2);
		} else {
			medalsLayout2.setVisibility(View.INVISIBLE);
		}

		if (iconMedals3UrlString != null) {
			medalsLayout3.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals3UrlString, medalsIcon3);
		} else {
			medalsLayout3.setVisibility(View.INVISIBLE);
		}

		if (iconMedals4UrlString != null) {
			medalsLayout4.setVisibility(View.VISIBLE);
			loadHonorImage(iconMedals4UrlString, medalsIcon4);
		} else {
			medalsLayout4.setVisibility(View.INVISIBLE);
		}

		refreshHonorBadges();
	}

	/**
	 * The load is keyed by bare file id plus the view's hash. The same image still loads into a
	 * different view, but a repeat call for the same view skips it. An empty id leaves the current
	 * image in place.
	 */
	private void loadHonorImage(String fileId, NetworkedCacheableImageView imageView) {
		if (!TextUtils.isEmpty(fileId)) {
			fileId = App.getBareFileId(fileId);
			if (!isUrlLoaded(fileId + imageView.hashCode())) {
				addLoadedUrl(fileId + imageView.hashCode());
				imageView.loadImageWithOptions(fileId, 0.0F, false,
						App.commonImageDisplayOpt);
			}
		}
	}

	private void refreshExtraViews() {
	}

	private void onTabSelected(int position) {
		switch (position) {
		}
	}

	final void shareProfile() {
		WeiboShareUtil.getDefaultShareMenuItem(this);
		ShareContentParam mShareParam = new ShareContentParam();
		mShareParam.mShareType = 9;
		mShareParam.isShareUrl = true;
		mShareParam.isMyHomePage = false;
		mShareParam.bareJid = getBareJid(mUser.getJid());
		mShareParam.mNick = mUser.getNick();
		// The literal comes first, so a null sex is fine. Any value other than "female" leaves
		// isMale at its default.
		if ("female".equals(mUser.getSex())) {
			mShareParam.isMale = false;
		}
		ShareHelper2.share(1, this, App.SHARE_IMAGE_SAVE_PATH,
				mUser, "50402");
	}

	private void checkProfileReady() {
		// && binds tighter than ||. The load runs when nick and sex are both present, or whenever
		// no load is already flagged.
		if (!TextUtils.isEmpty(mUser.getNick())
				&& !TextUtils.isEmpty(mUser.getSex()) || !isLoadingProfile) {
			isLoadingProfile = true;
			setLoadingProgressCancelAble(false);
			showLoadingProgress();
			postLoadProfile();
		}
	}

	private void postLoadProfile() {
		// A new Handler binds to the calling thread's looper, so this must be called on a looper
		// thread. The load then runs after the current message finishes.
		new Handler().post(new PostLoadRunnable(this));
	}

	private void bindViews() {
		headPhotoH = (NetworkedCacheableImageView) findViewById(R.id.icon_background);
		badgeImage3 = (ImageView) findViewById(R.id.marry_anim);
		thumbImage4 = (NetworkedCacheableImageView) findViewById(R.id.marry_avatar);
		giftLayout2 = (LinearLayout) findViewById(R.id.has_marry_layout);
		giftText1 = (TextView) findViewById(R.id.marry_level);
		scrollView = (HomeScorllView) findViewById(R.id.scrollView);
		// scrollView must be assigned on the line above before the callback is registered.
		bindScrollCallback();
		initPathMenu();
		setViewOnclickListener(headPhotoH, this);
		initBaseInfo();
		bindPetViews();
		bindMarryViews();
		bindMedalViews();
		updatePhotoLayoutParams();
		bindBannerViews();
		// This sets layout params on apprenticeLayout, medalsLayout2-4 and their icons, so it must
		// stay after those fields are assigned.
		refreshHonorLayout();
		layoutPhotoFrames();
		resetPhotoViews();
		bindClickListeners();
		loadRemainingImages();
		initBottomViews();
	}

	private void initPathMenu() {
		menuView = findViewById(R.id.menu);
		pathMenuLayout = findViewById(R.id.path_menu_layout);
		popAnimation = android.view.animation.AnimationUtils.loadAnimation(
				NewFriendInfo.this, R.anim.path_l2r);
		popAnimationReverse = android.view.animation.AnimationUtils.loadAnimation(
				NewFriendInfo.this, R.anim.path_r2l);
		// Only the forward pop animation has a listener. The reverse one has none.
		popAnimation.setAnimationListener(new PathMenuAnimationListener(this));
	}

	private void bindScrollCallback() {
		scrollView.setScrollChangeCallback(this);
	}

	final void onApprenticeClicked() {
		if (mUser.getJid().equals(App.myVcard.getRelation().getMasterJid())) {
			showIsYourMasterDialog();
		} else if (App.myVcard.getApprenticeStatus().isMaster()) {
			// 判断自己是否师傅,如果是,显示TA目前已经是你的徒弟
			showIAmMasterDialog();
		} else if (App.myVcard.getApprenticeStatus().isExistMaster()) {
			// 如果自己已拜师,显示自己目前已经有师傅是否要拜另外
			showExistMasterDialog();
		} else {
			Intent intent = new Intent(NewFriendInfo.this,
					InputActivity.class);
			intent.putExtra("editType", 114);
			intent.putExtra("jid", mUser.getJid());
			intent.putExtra("userNick",
					mUser.getNick());
			intent.putExtra("userHead",
					mUser.getImageFileId());
			startMyActivity(intent);
		}
	}

	private void refreshAllSections() {
		showHobbies(mUser);
		showIntroduction(mUser);
		showPhotoWall(mUser);
		refreshBackPhoto();
		showSignature(mUser);
		showActivityInfo(this, mUser);
		setupVoteView(mUser);
		showSpecGiftAnimation(mUser);
		updateRecommendViews();
	}

	private void updateMarriageButtons(User otherSide) {
		// Every marriage view is reset first. Clicks and status are wired only when there is an
		// other side.
		goneView(badgeImage3);
		goneView(giftLayout2);
		showView(badgeImage4);
		goneView(bannerImage);
		goneView(marryAnimImage);
		if (otherSide != null) {
			setViewOnclickListener(badgeImage3, menuClickListener);
			setViewOnclickListener(giftLayout2, menuClickListener);
			updateMarryStatus(otherSide.getRelation().getMarStatus());
		}
	}

	private void updateMarriageState(User otherSide) {
		if (otherSide != null) {
			// Dispatches on the other side's marriage status. Statuses 0, 1 and 3 share a path, as
			// do 4 and 6. Statuses not listed do nothing.
			switch (otherSide.getRelation().getMarStatus()) {
			case 0:
			case 1:
			case 3:
				// With no lover jid of my own, the propose screen opens without checking my own
				// status.
				if (StringUtil.isEmpty(App.myVcard.getRelation()
						.getLoverJid())) {
					startProposeActivityWithAvatar();
				} else {
					// Here my own status decides what happens. A value not listed falls through
					// with no action.
					switch (App.myVcard.getRelation().getMarStatus()) {
					case 3:
					case 0:
						startProposeActivityWithAvatar();
						break;
					case 1:
						if (App.myVcard
								.getRelation()
								.getApplicant()
								.equals(otherSide.getJid())) {
							ToastManager
									.getInstance()
									.show(getString(R.string.string_other_side_has_propose_for_me));
						} else if (App.myVcard.getRelation().getLoverJid()
								.equals(otherSide.getJid())) {
							showProposeWaitDialog();
						} else {
							showProposeForOtherDialog();
						}
						break;
					case 2:
						if (App.myVcard
								.getRelation()
								.getApplicant()
								.equals(App.myVcard.getJid())) {
							showProposeForOtherDialog();
						} else {
							ToastManager
									.getInstance()
									.showMessage(
											getString(R.string.string_has_allow_marry));
						}
						break;
					case 4:
					case 6:
						showProposeForOtherDialog();
						break;
					case 5:
						showMeMarryDialog();
						break;
					}

				}
				break;
			case 2:
				if (otherSide.getJid().equals(
						App.myVcard.getRelation().getApplicant())) {
					ToastManager
							.getInstance()
							.show(getString(R.string.string_me_agree_marry_to_other_side));
				} else if (App.myVcard.getRelation() != null
						&& otherSide.getJid().equals(
								App.myVcard.getRelation().getLoverJid())) {
					startProposeActivity();
				} else {
					showOtherSideMarryDialog();
				}
				break;
			case 4:
			case 6:
				if (otherSide.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					startMarryActivity();
				} else {
					requestPropose(mUser.getRelation().getMarryId());
				}
				break;
			case 5:
				if (otherSide.getRelation().getLoverJid()
						.equals(App.myVcard.getJid())) {
					// The extra keys differ, "marryId" for my own home and "getMarryId" for
					// another's. Each must match what its activity reads.
					Intent homeIntent = new Intent(NewFriendInfo.this,
							CheckMyMarryHomeActivity.class);
					homeIntent.putExtra("marryId", mUser.getRelation()
							.getMarryId());
					startMyActivity(homeIntent);
				} else {
					Intent homeIntent = new Intent(NewFriendInfo.this,
							CheckOtherMarryHomeActivity.class);
					homeIntent.putExtra("getMarryId", mUser.getRelation()
							.getMarryId());
					startMyActivity(homeIntent);
				}
				break;
			}
		}
	}

}
