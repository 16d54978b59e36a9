package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.listener.ActionDialogListener;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import net.dalrira.MarryInfo;
import net.dalrira.Organization;
import net.dalrira.Voiceintro;
import net.calnovan.IqRequests;

/**
 * Profile screen for another user. It merges fresh server data into mUser, reacts to broadcast
 * results and reacts to scroll changes. It tears down its receivers, handler callbacks and image
 * listeners when finishing.
 */
public class NewFriendInfo extends TitleBarActivity implements ActionDialogListener,
		HomeScorllView.ScrollChangeCallback {

	static Handler animationHandler;

	public static NewFriendInfo instance = null;

	private NetworkedCacheableImageView avatarImage;
	private NetworkedCacheableImageView giftIcon2;
	private NetworkedCacheableImageView giftIcon3;
	private NetworkedCacheableImageView giftIcon4;
	private NetworkedCacheableImageView coverImage;
	private NetworkedCacheableImageView giftIcon6;
	private NetworkedCacheableImageView giftIcon7;
	private NetworkedCacheableImageView followImage;
	private TextView callButtonText;
	private Voiceintro voiceIntro;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	PetShowFragment petFragment;
	private NetworkedCacheableImageView headPhotoH;
	private NetworkedCacheableImageView giftIconView;
	private NetworkedCacheableImageView backPhoto;
	private TextView extraText1;
	private TextView extraText2;
	private NetworkedCacheableImageView avatarView;
	private NetworkedCacheableImageView medalsIcon2;
	private NetworkedCacheableImageView medalsIcon3;
	private NetworkedCacheableImageView medalsIcon4;
	private ImageView badgeImage;
	private HomeEffectHelper voicePlayer;
	User friendUser;
	NetworkedCacheableImageView photoIcon1;
	NetworkedCacheableImageView photoIcon2;
	NetworkedCacheableImageView photoIcon3;
	NetworkedCacheableImageView photoIcon4;
	NetworkedCacheableImageView photoIcon5;
	NetworkedCacheableImageView photoIcon6;
	NetworkedCacheableImageView photoIcon7;
	NetworkedCacheableImageView photoIcon8;
	NetworkedCacheableImageView thumbDO;
	MarryInfo marryInfo;
	private HomeScorllView scrollView;
	private NetworkedCacheableImageView brothersIcon1, brothersIcon2,
			brothersIcon3, brothersIcon4, brothersIcon5;
	private ImageView frameImage;
	private LinearLayout layoutI;
	private LinearLayout layoutM;
	public User mUser;
	private LinearLayout layoutN;
	private LinearLayout layoutO;
	private LinearLayout layoutP;
	private NetworkedCacheableImageView avatarImage2;
	private TextView labelX;
	private final String sourceTag;
	boolean flagAd;
	private final int viewMode;
	private boolean isFollowing;
	private boolean isSelf;
	boolean effectsStopped;
	boolean flagAw;
	boolean finishing;
	View contentView;
	boolean flagAk;
	boolean flagAl;
	private Organization organization;
	private NetworkedCacheableImageView.ImageLoadingListener imageCallback;
	private BroadcastReceiver connectReceiver;
	private BroadcastReceiver dataReceiver;
	private final Handler uiHandler;
	private boolean destroyed;
	private Runnable hideGiftRunnable;
	View.OnClickListener clickListener;

	/**
	 * Merges a freshly received user into the existing mUser field by field instead of replacing
	 * the object. Does nothing when mUser is null. The merge ends by starting a background
	 * UserInfoUpdateRunnable.
	 */
	public void setUserInfo(User user) {
		if (mUser != null) {
			mUser.setBlackme(user.isBlackme());
			mUser.setBrotherType(user.getBrotherType());
			mUser.setNick(user.getNick());
			mUser.setSex(user.getSex());
			mUser.setBirthday(user.getBirtyday());
			mUser.setLastLoginTimeStamp(user.getLastLoginTimeStamp());
			mUser.setOnline(user.isOnline());
			mUser.setSignature(user.getSignature());
			mUser.setUndisturbedstatus(user.getUndisturbedstatus());

			// Photos already fetched for mUser are kept, so a newer payload without the photo list
			// cannot overwrite them.
			if (!mUser.isGotPhotos())
				mUser.setPhotos(user.getPhotos());

			mUser.setNumofPic(user.getNumofPic());
			mUser.setStatus(user.getStatus());
			mUser.setVoiceintro(user.getVoiceintro());
			mUser.setVisits(user.getVisits());
			mUser.setExperience(user.getExperience());
			mUser.setGlamour(user.getGlamour());
			mUser.setvAuthPos(user.getvAuthPos());
			mUser.setViplevel(user.getViplevel());
			mUser.setMyPoints(user.getMyPoint());
			mUser.setMyGold(user.getMyGold());
			mUser.setMyYuanbao(user.getMyYuanbao());
			mUser.setHalloffame(user.getHalloffame());
			mUser.setHomeEffects(user.getHomeEffects());
			mUser.setHomeEffectId(user.getHomeEffectId());
			mUser.setCollectingnum(user.getCollectingnum());
			mUser.setGlobalGlmour(user.getGlobalGlmour());
			mUser.setGlobalGreet(user.getGlobalGreet());
			mUser.setCovergodness(user.getCovergodness());
			mUser.setApprenticeStatus(user.getApprenticeStatus());
			mUser.setVauthed(user.getVauthed());
			mUser.setTitles2(user.getTitles2());
			mUser.setTitles3(user.getTitles3());
			mUser.setIconBackground(user.getIconBackground());
			mUser.setAreaTitles(user.getAreaTitles());
			mUser.setAreaGlobalGlmour(user.getAreaGlobalGlmour());
			mUser.setAreaGlobalGreet(user.getAreaGlobalGreet());
			mUser.setVote(user.getVote());
			mUser.setSpecGift(user.getSpecGift());
			mUser.setFamouslevel(user.getFamouslevel());
			mUser.setStarState(user.getStarState());
			// The incoming count is turned into a String for the setter, so a count of 3 is stored
			// as "3".
			mUser.setAppraiseCount("" + user.getAppraiseCount());
			mUser.setUserPraiseList(user.getUserPraiseList());
			mUser.setSubscription(user.getSubscription());
			mUser.setIsFavorite(user.isFavorite());
			mUser.setNoteName(user.getNoteName());
			mUser.setGifts(user.getGifts());
			mUser.setGiftCount("" + user.getGiftCount());
			mUser.setInblacklist(user.isInblacklist());
			mUser.setSpecial_focus(user.getSpecial_focus());
			mUser.setCustomAppraiseCount("" + user.getCustomAppraiseCount());
			mUser.setUserCustomPraiseList(user.getUserCustomPraiseList());
			mUser.setIsfriend(user.getIsfriend());

			mUser.setApprenticesCount(user.getApprenticesCount());
			mUser.setApprentices(user.getApprentices());
			mUser.setHonors(user.getHonors());
			mUser.setHonorsCount(user.getHonorsCount());

			mUser.setBorder(user.getBorder());
			mUser.setFamname(user.getFamname());
			// A null organization in the payload leaves the one already held by mUser in place.
			if (user.getOrganization() != null){
				mUser.setOrganization(user.getOrganization());
			}

			// Clearing this lets the next onStart request a refresh again.
			isFollowing = false;

			refreshFavoriteState();

			FragmentManager manager = getSupportFragmentManager();
			// The pet fragment is created and added only once per activity. Later merges reuse it.
			if (petFragment == null) {
				petFragment = new PetShowFragment(mUser.getIdFromJid(), true,
						"vcard");
				// This may run after the activity state is saved, and commitAllowingStateLoss
				// avoids the IllegalStateException a plain commit would throw there.
				manager.beginTransaction().add(R.id.pet_content, petFragment)
						.commitAllowingStateLoss();
			}

			mUser.getRelation().setIntimate(user.getRelation().getIntimate());
			mUser.getRelation().setProtectorList(
					user.getRelation().getProtectorList());
			mUser.setRelation(user.getRelation());

			mUser.kgeCount = user.kgeCount;
			mUser.kgeFlowers = user.kgeFlowers;
			mUser.kgeLen = user.kgeLen;
			mUser.kgetPraise = user.kgetPraise;
			mUser.bubble = user.bubble;

			updateVoiceIntro(mUser);
			updateGiftsAndPraises(mUser);
			
			showOrganizationTitle();

			if (mUser != null) {
				App.dbUtil.updateFavoriteUser(mUser);
				App.dbUtil.updateFavoriteToUser(mUser);
			}

			if (mUser.isSubscripted()) {
				App.dbUtil
						.setViewUserInfoCountByJid(mUser.getJid(), 5);
			}

			mUser.setHatImage(user.getHatImage());
			mUser.showPlazaPort = user.showPlazaPort;
			mUser.showPlazaIp = user.showPlazaIp;
			mUser.roomId = user.roomId;

			mUser.setApendantName(user.getApendantName());
			mUser.setApendantCount(user.getApendantCount());

			new Thread(new UserInfoUpdateRunnable(this)).start();
		}
	}

	@Override
	protected void onResume() {
		// The title view is bound before super.onResume runs.
		setupView(findViewById(R.id.title));
		super.onResume();

		App.weddingAnimationIsShow = false;
		refreshOnResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		// A failure in any stop step is only logged, so the pause always completes.
		try {
			stopPlayback();
			stopEffects();
			stopAnimations();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (voicePlayer != null)
			voicePlayer.cancelEffectPrompt();
		// Marks the screen as stopped. onStart clears the flag again.
		flagAd = true;
		releaseOnStop();

		// false recycles the bitmaps and clears the cache without first blanking each view.
		reSetIcon(false);
	}

	@Override
	protected void onStart() {
		super.onStart();

		flagAd = false;
		flagAw = false;

		// The loading views may not exist yet on an early start, so a failure here is only logged.
		try {
			loadingImage.setVisibility(View.GONE);
			loadingAnimation.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// While isFollowing is set, returning to the screen does not request the user again.
		if (!isFollowing) {
			refreshUser(false);
		}
	}

	/**
	 * Releases everything the screen holds. The static instance is cleared so other code stops
	 * reaching a finished activity.
	 */
	@Override
	public void finish() {
		finishing = true;
		organization = null;
		super.finish();
		if (scrollView != null) {
			scrollView.setScrollChangeCallback(null);
		}
		scrollView = null;
		stopAnimations();
		stopEffects();
		instance = null;
		loadingAnimation = null;

		// Each receiver is unregistered in its own try, so a failure on the first does not leave
		// the second registered.
		try {
			if (connectReceiver != null)
				unregisterReceiver(connectReceiver);
			connectReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (dataReceiver != null)
				unregisterReceiver(dataReceiver);
			dataReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The pending hide-gift callback is removed before the shared static handler is dropped.
		// Otherwise a queued hide would run against a finished screen.
		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}

		flagAk = false;
		flagAl = false;
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		if (headPhotoH != null){
			headPhotoH.setImageLoadingListener(null);
			headPhotoH = null;
		}

		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}

		if (imageCallback != null) {
			imageCallback = null;
		}

		AnimationUtils.clearAnimations();

		// Set only here; myNoTranstionFinish leaves this flag unchanged.
		destroyed = true;
	}

	/**
	 * With isReset true, every image view is blanked before its bitmap is recycled, so no view
	 * keeps drawing a recycled bitmap. The cache entries tagged "NewFriendInfo" are cleared in
	 * both cases.
	 */
	public void reSetIcon(boolean isReset) {

		if (isReset) {
			avatarImage2.setImageBitmap(null);
			photoIcon1.setImageBitmap(null);
			photoIcon2.setImageBitmap(null);
			photoIcon3.setImageBitmap(null);
			photoIcon4.setImageBitmap(null);
			photoIcon5.setImageBitmap(null);
			photoIcon6.setImageBitmap(null);
			photoIcon7.setImageBitmap(null);
			photoIcon8.setImageBitmap(null);
			avatarImage.setImageBitmap(null);
			giftIcon2.setImageBitmap(null);
			giftIcon3.setImageBitmap(null);
			giftIcon4.setImageBitmap(null);
			coverImage.setImageBitmap(null);
			giftIcon6.setImageBitmap(null);
			giftIcon7.setImageBitmap(null);
			followImage.setImageBitmap(null);
			avatarView.setImageBitmap(null);
			medalsIcon2.setImageBitmap(null);
			medalsIcon3.setImageBitmap(null);
			medalsIcon4.setImageBitmap(null);
			brothersIcon1.setImageBitmap(null);
			brothersIcon2.setImageBitmap(null);
			brothersIcon3.setImageBitmap(null);
			brothersIcon4.setImageBitmap(null);
			brothersIcon5.setImageBitmap(null);
			// thumbDO is blanked here but is not passed to recycleImages.
			thumbDO.setImageBitmap(null);
			thumbDO.setBackgroundDrawable(null);
			backPhoto.setImageBitmap(null);
		}
		recycleImages();
		App.getApplication(this).getBitmapCache()
				.clear(isReset, "NewFriendInfo");
	}

	/**
	 * Same teardown as finish, run through the no-transition exit path.
	 */
	@Override
	public void myNoTranstionFinish() {
		finishing = true;
		organization = null;

		super.myNoTranstionFinish();
		if (scrollView != null) {
			scrollView.setScrollChangeCallback(null);
		}
		scrollView = null;
		stopAnimations();
		stopEffects();
		instance = null;
		loadingAnimation = null;

		try {
			if (connectReceiver != null)
				unregisterReceiver(connectReceiver);
			if (dataReceiver != null)
				unregisterReceiver(dataReceiver);
			connectReceiver = null;
			dataReceiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (animationHandler != null) {
			animationHandler.removeCallbacks(hideGiftRunnable);
			hideGiftRunnable = null;
			animationHandler = null;
		}

		flagAk = false;
		flagAl = false;
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		if (headPhotoH != null){
			headPhotoH.setImageLoadingListener(null);
			headPhotoH = null;
		}

		if (giftIconView != null) {
			giftIconView.setImageLoadingListener(null);
			giftIconView = null;
		}

		if (imageCallback != null) {
			imageCallback = null;
		}

		AnimationUtils.clearAnimations();
	}

	/**
	 * Recycles the bitmaps behind the listed image views. Any view still showing one must be
	 * blanked first, as reSetIcon does when isReset is true.
	 */
	private void recycleImages() {
		recycleBitmap(avatarImage2);
		recycleBitmap(photoIcon1);
		recycleBitmap(photoIcon2);
		recycleBitmap(photoIcon3);
		recycleBitmap(photoIcon4);
		recycleBitmap(photoIcon5);
		recycleBitmap(photoIcon6);
		recycleBitmap(photoIcon7);
		recycleBitmap(photoIcon8);
		recycleBitmap(avatarImage);
		recycleBitmap(giftIcon2);
		recycleBitmap(giftIcon3);
		recycleBitmap(giftIcon4);
		recycleBitmap(coverImage);
		recycleBitmap(giftIcon6);
		recycleBitmap(giftIcon7);
		recycleBitmap(followImage);
		recycleBitmap(avatarView);
		recycleBitmap(medalsIcon2);
		recycleBitmap(medalsIcon3);
		recycleBitmap(medalsIcon4);
		recycleBitmap(brothersIcon1);
		recycleBitmap(brothersIcon2);
		recycleBitmap(brothersIcon3);
		recycleBitmap(brothersIcon4);
		recycleBitmap(brothersIcon5);
		recycleBitmap(backPhoto);
	}

	/**
	 * Registers connectReceiver for icon, voice, profile, favorite, blacklist, praise, gift and
	 * organization results. It also registers dataReceiver through registerSubscribeReceiver. Both
	 * are unregistered in finish and myNoTranstionFinish.
	 */
	private void registerUserReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				Events.NOTIFY_UI_DOWNLOAD_ICON_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_ICON_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_INFOMATION);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
		intentFilter
				.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
		intentFilter
				.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
		intentFilter
				.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
		intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
		intentFilter.addAction(Events.ACTION_REQUEST_RESULT_ADD_SPECIAL);
		intentFilter.addAction(Events.ACTION_REQUEST_RESULT_DEL_SPECIAL);
		intentFilter.addAction(Events.ACTION_REQUEST_ACTIVITY_VOTE_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_BROKEN);
		intentFilter
				.addAction(Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT);

		intentFilter.addAction(Events.NOTIFY_UI_MARRY_INFO_RESULT);
		
		intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);

		registerReceiver(connectReceiver, intentFilter);

		registerSubscribeReceiver();
	}

	private void registerSubscribeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
		intentFilter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
		intentFilter.addAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
		registerReceiver(dataReceiver, intentFilter);
	}

	/**
	 * Sends nothing unless sending is enabled and mUser is set. Passing true also shows the
	 * progress view and requests the user details.
	 */
	private void refreshUser(boolean showLoadingAnimation) {
		if (App.isSendDataEnable() && mUser != null) {
			sendRequest(com.elvavan.cnmeach.common.util.UserRequestUtils.buildUserRequest(mUser));
			if (showLoadingAnimation) {
				showLoadingProgress();
				requestUserDetails();
			}
		}

	}

	/**
	 * Every vcard request shows the loading progress first.
	 */
	private void sendRequest(String requestBody) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqRequests.requestUserVcard(requestBody);
		}
	}

	final void refresh() {
		refreshUser(false);
	}

	/**
	 * Only changes views when the profile is not the user's own. mUser must be non-null here.
	 */
	final void updateActionButtons() {
		if (!isSelf) {
			findViewById(R.id.footer_viewe)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_gift).setVisibility(
					View.VISIBLE);
			if ((mUser.getStatus() == 1) || (mUser.getStatus() == 2)) {
				findViewById(R.id.btn_dating).setEnabled(true);
			} else {
				findViewById(R.id.btn_dating).setEnabled(true);
			}
			// Only the exact string "male" picks the "he" label. Any other value, including null,
			// gets "she".
			if ("male".equals(mUser.getSex())) {
				callButtonText.setText(getString(R.string.string_friend_info_call)
						+ getString(R.string.string_he));
			} else {
				callButtonText.setText(getString(R.string.string_friend_info_call)
						+ getString(R.string.string_she));
			}
		}
	}

	/**
	 * Rebinds all profile sections from mUser. Does nothing while mUser is null.
	 */
	final void updateUserViews() {

		if (null != mUser) {
			voiceIntro = mUser.getVoiceintro();
			labelX.setText(mUser.getNick());

			TextView ttv = (TextView) findViewById(R.id.user_id);
			// The ID label shows the bare JID appended to the localized ID prefix.
			ttv.setText(getString(R.string.string_change_pws_id)
					+ getBareJid(mUser.getJid()));

			bindUserInfo();

			addInfoItems();

			addInterestTags();

			bindExtraSections();

			updateLayoutState();
		}
	}

	/**
	 * true leaves the avatar view untouched. The "NewFriendInfo" tag matches the one reSetIcon
	 * clears from the bitmap cache.
	 */
	private void loadAvatar(boolean loadDefault) {
		if (!loadDefault) {
			String avatarId = App.getBareFileId(mUser.getSmall_avatar());
			avatarImage2.loadImage(avatarId,
					false, 100.0F, "NewFriendInfo");
		}
	}

}
