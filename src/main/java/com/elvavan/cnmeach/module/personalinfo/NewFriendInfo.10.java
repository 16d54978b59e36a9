package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.listener.ActionDialogListener;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.marry.MarryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.protect.EnableProtectActivity;
import com.elvavan.cnmeach.module.protect.ProtectorListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.Random;
import net.dalrira.Gifts;
import net.dalrira.Organization;

import pl.droidsonroids.gif.GifImageView;

/**
 * 添加好友详细页面
 *
 */
public class NewFriendInfo extends TitleBarActivity implements ActionDialogListener , HomeScorllView.HomeScrollListener {

	private boolean isFriend;
	private boolean dataLoaded;
	private Organization organization;
	private NetworkedCacheableImageView giftIconView;
	private NetworkedCacheableImageView senderHeadPhoto;
	
	/**
	 * Both flags must be true before playGiftAnimation and the boat or general effects will run.
	 */
	boolean senderIconReady;
	boolean giftIconReady;
	View contentView;
	private final String sourceTag;
	/**
	 * Static, so it is shared by every instance of this activity.
	 */
	static Handler animationHandler;

	private ImageView badgeImage1;
	private Runnable hideGiftRunnable;
	private boolean specGiftShown;
	
	public User mUser;
	
	PetShowFragment petFragment;
	
	private DialogCallback dialogCallback;

	private TextView headerTextView;
	private LinearLayout headerLayout;
	private RelativeLayout mainLayout;
	GifImageView gifImageView;
	TextView gifTextView;
	private LinearLayout footerLayout;
	private ImageView iconImage;

	private FrameLayout brothersLayout1, brothersLayout2, brothersLayout3, brothersLayout4, brothersLayout5;
	private NetworkedCacheableImageView brothersIcon1, brothersIcon2, brothersIcon3, brothersIcon4, brothersIcon5;

	private void startProposeActivity() {
		Intent intent = new Intent(this, ProposeActivity.class);
		// "jid" is always the applicant. "marJid" is whichever party is not the applicant: the
		// lover when the viewed user applied, otherwise the viewed user.
		intent.putExtra("jid", mUser.getRelation().getApplicant());
		if(mUser.getJid().equals(mUser.getRelation().getApplicant())){
			intent.putExtra("marJid", mUser.getRelation().getLoverJid());
		}else{
			intent.putExtra("marJid", mUser.getJid());
		}
		startMyActivity(intent);
	}
	
	private void startMarryActivity() {
		Intent intent = new Intent(this, MarryActivity.class);
		// Both branches send the applicant as "jid"; only "other" differs.
		if(mUser.getJid().equals(mUser.getRelation().getApplicant())){//主动求婚的是对面
			intent.putExtra("jid", mUser.getRelation().getApplicant());
			intent.putExtra("other", mUser.getRelation().getLoverJid());
		}else{//主动求婚的是自己
			intent.putExtra("jid", mUser.getRelation().getApplicant());
			intent.putExtra("other", mUser.getJid());
		}
		startMyActivity(intent);		
	}

	private void startProposeActivityWithAvatar() {
		Intent intent = new Intent(this, ProposeActivity.class);
		// Here the current user proposes to the viewed user, and the viewed user's thumbnail is
		// passed as the avatar.
		intent.putExtra("jid", App.myVcard.getJid());
		intent.putExtra("marJid", mUser.getJid());
		intent.putExtra("avatar", mUser.getThumbAvatar());
		startMyActivity(intent);
	}

	private void requestPropose(String userJid){
		// When sending is disabled nothing happens, and no progress indicator is shown.
		if(App.isSendDataEnable()){
			showLoadingProgress();
			new ProposeAsyncTask(this,userJid).execute("");
		}
	}

	final void fetchInvitationData() {
		// Without a network connection nothing happens, and no progress indicator is shown.
		if(App.isNetAviable()){
			showLoadingProgress();		
			new InvitationAsyncTask(this).execute("");
		}
	}
	
	private void startWeddingInvitation() {
		Intent intent = new Intent(this, WeddingInvitationActivity.class);
		intent.putExtra("marryId", mUser.getRelation().getMarryId());
		startMyActivity(intent);
	}

	final void showInvitationSuccessDialog() {
		// The nickname is URI-decoded before it is inserted into the message.
		String dialogContent = String.format(getString(R.string.string_get_invication_success_content),Uri.decode(mUser.getNick()));
		AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_please_invication));
		dialog.setMessage(dialogContent);
		dialog.showDialog();
	}

	private void showJoinWeddingDialog() {
		String dialogContent = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_join_wedding));
		dialog.setMessage(dialogContent);
		dialog.setLeftButtonName(getString(R.string.string_please_invication));
		dialog.setLeftKeyListener(this.dialogCallback);
		dialog.showDialog();
	}

	private void showProposeWaitDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_propose_wait_product_content);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_newfriendinfo_propose_wait_product), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new ProposeWaitDialogListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	private void showOtherSideMarryDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_other_side_marry_content);
		AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		dialog.setTitle(getString(R.string.string_request_propose_fail));
		dialog.setMessage(tipMessage);
		dialog.showDialog();
	}

	private void showMeMarryDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_me_marry_content);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new MarryFailDialogListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	private void showProposeForOtherDialog() {
		String tipMessage = getString(R.string.string_newfriendinfo_has_propose_for_other);
		AlertDialogUtil alertDialog = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail), tipMessage);
		alertDialog.setLeftButtonName(getString(R.string.dialog_know));
		alertDialog.setLeftKeyListener(new DismissDialogClickListener(this, alertDialog));
		alertDialog.setRightButtonName("");
		alertDialog.showDialog();
	}

	
	private ImageView photoBackground1, photoBackground2, photoBackground3, photoBackground4;
	private NetworkedCacheableImageView photoView1, photoView2, photoView3, photoView4;
	private void resetPhotoViews(){
		showView(photoView1);
		showView(photoView2);
		showView(photoView3);
		showView(photoView4);
		
		// Resource id 0 removes any background set earlier.
		photoBackground1.setBackgroundResource(0);
		photoBackground2.setBackgroundResource(0);
		photoBackground3.setBackgroundResource(0);
		photoBackground4.setBackgroundResource(0);
		
		photoView1.setImageResource(R.drawable.personal_information_pic_default);
		photoView2.setImageResource(R.drawable.personal_information_pic_default);
		photoView3.setImageResource(R.drawable.personal_information_pic_default);
		photoView4.setImageResource(R.drawable.personal_information_pic_default);
	}

	private void startProtectorListActivity(String jid, String sex) {
		Intent intent = new Intent(this, ProtectorListActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("sex", sex);
		startMyActivity(intent);
	}
	
	private void startEnableProtectActivity(String jid) {
		Intent intent = new Intent(this, EnableProtectActivity.class);
		intent.putExtra("jid", jid);
		startMyActivity(intent);
	}
	
	private void updatePhotoLayoutParams(){
		// Each cell is a quarter of the screen width after subtracting 16dp. For example, 1080px
		// at density 3 gives (1080 - 48) / 4 = 258px.
		int itemWidth = (int)((App.screen_width - ((20 - 4) * App.density)) / 4);
		LinearLayout.LayoutParams brothersLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		brothersLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		brothersLayout1.setLayoutParams(brothersLayoutParams);
		brothersLayout2.setLayoutParams(brothersLayoutParams);
		brothersLayout3.setLayoutParams(brothersLayoutParams);
		brothersLayout4.setLayoutParams(brothersLayoutParams);
		brothersLayout5.setLayoutParams(brothersLayoutParams);
		
		// Icons are 16dp smaller than their cell on each axis. With the numbers above that is 258
		// - 48 = 210px square.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				(int) (itemWidth - 16 * App.density),
				(int) (itemWidth - 16 * App.density));
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		brothersIcon1.setLayoutParams(layoutParams);
		brothersIcon2.setLayoutParams(layoutParams);
		brothersIcon3.setLayoutParams(layoutParams);
		brothersIcon4.setLayoutParams(layoutParams);
		brothersIcon5.setLayoutParams(layoutParams);
	}
	
	private void showSpecGiftAnimation(User user){
		if(user != null && !specGiftShown){
			Gifts specGift = user.getSpecGift();
			if(null != specGift){
				// Set before any branch runs, including the early return for 505, so a spec gift
				// is handled at most once per activity instance, whatever the outcome.
				specGiftShown = true;
				int type = NumberUtil.parseInt(specGift.getId(), 0);
				
				// The overlay is inflated once. Its layout is picked by the type of the first gift
				// seen, and later calls reuse that view.
				if(contentView == null){
					switch (type) {
					case 208:
					case 220:
						contentView = View.inflate(this, R.layout.general_gift_anim_view, null);
						break;
					case 254:
					case 391:
					case 392:
					case 393:
						contentView = View.inflate(this, R.layout.boat_gift_anim_view, null);
						break;
					case 505:
						// Type 505 only shows the sender avatar animation and returns. contentView
						// stays null, and the user's spec gift is not cleared here.
						AnimationUtils.showSenderAvatarAnimation(this, specGift.getSenderavatar(), "NewFriendInfo");
						return;
					default:
						contentView = View.inflate(this, R.layout.spec_gift_anim_view, null);
						break;
					}
					// The overlay fills the whole window on top of the existing content.
					addContentView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
					
					senderHeadPhoto = (NetworkedCacheableImageView) contentView.findViewById(R.id.sender_icon);
					giftIconView = (NetworkedCacheableImageView) contentView.findViewById(R.id.gift_icon);
					badgeImage1 = (ImageView) findViewById(R.id.send_icon_bg);
				}
				if (!TextUtils.isEmpty(specGift.getSenderavatar())) {
				
					showView(badgeImage1);
					showView(senderHeadPhoto);
					
					// The image loader's disk cache directory is the base for looking up a local
					// copy of the sender avatar. An empty result means no local file was found.
					String senderAvatarPath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
					
					senderAvatarPath = App.getLocalFileByFileId(senderAvatarPath, specGift.getSenderavatar());
					if(TextUtils.isEmpty(senderAvatarPath)){
						senderHeadPhoto.loadImage(App.getBareFileId(specGift.getSenderavatar()), false, true, 0.0f, "NewFriendInfo");
						senderIconReady = true;
						senderIconReady = true;
					}else{
						// When a local file exists, the loading listener is removed before
						// loading, while the other branch keeps it.
						senderHeadPhoto.setImageLoadingListener(null);
						senderHeadPhoto.loadImage(App.getBareFileId(specGift.getSenderavatar()), false, true, 0.0f, "NewFriendInfo");
						senderIconReady = true;
					}
				} else {
					showView(badgeImage1);
					senderIconReady = true;
				}
				if(!TextUtils.isEmpty(specGift.getFileid2())){
					
					showView(giftIconView);
					
					String giftPath = App.getLocalFileByFileId(App.GIFTS_PATH, specGift.getFileid2());
					// Types 360 and 227 skip loading the gift icon, so giftIconReady stays false
					// for them and they take the else branch below, which plays the icon-only
					// animations instead of playGiftAnimation.
					if (type != 360 && type != 227) {
						if(TextUtils.isEmpty(giftPath)){
							giftIconView.loadGiftImage(App.getBareFileId(specGift.getFileid2()), false, 0.0f,"NewFriendInfo", false, true);
							giftIconReady = true;
							senderIconReady = true;
						}else{
							giftIconView.setImageLoadingListener(null);
							giftIconView.loadGiftImage(App.getBareFileId(specGift.getFileid2()), false, 0.0f,"NewFriendInfo", false, true);
							giftIconReady = true;
						}
					}
				}else{
					contentView.clearAnimation();
					contentView.setVisibility(View.GONE);
					unbindDrawables(contentView);
					contentView = null;
				}
				
				// Both the sender image and the gift image must be marked ready before the full
				// animation plays. Otherwise only types 227 and 360 get a reduced animation below.
				if(giftIconReady && senderIconReady){
					showView(contentView);
					playGiftAnimation(type, specGift);
				}else{
					switch (type) {
					case 227:
						AnimationUtils.playGiftIconAnimation(this,contentView,giftIconView);
						
						if(mUser != null){
							// Clearing the spec gift on mUser keeps the same gift from being
							// replayed from this user object.
							mUser.setSpecGift(null);
						}
						break;
					case 360:
						AnimationUtils.playGiftIconEffectAnimation(this,contentView,giftIconView);
						
						if(mUser != null){
							mUser.setSpecGift(null);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}
	/**
	 * 有特效/震屏/礼物 播放动画
	 */
	private void playGiftAnimation(int type, Gifts specGift) {
		// Every branch clears mUser's spec gift after starting its animation, so each gift
		// animates once per user object.
		switch (type) {
		case 87:
			AnimationUtils.playSenderIconAnimation(this,contentView,senderHeadPhoto);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 390:
		case 85:
			AnimationUtils.playEffectAnimation(this,contentView);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 254:
		case 391:
		case 392:
		case 393:
			showBoatAnimation(this, specGift);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		case 255:
			AnimationUtils.playViewAnimation(this,contentView);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		default:
			showGiftGeneralAnimation(this, specGift);
			if(mUser != null){
				mUser.setSpecGift(null);
			}
			break;
		}
	}

	/**
	 * 礼物特效：船
	 */
	public void showBoatAnimation(Context context, Gifts specGift) {
		// Runs only when the gift has a file id and both images are marked ready.
		if(!TextUtils.isEmpty(specGift.getFileid2()) && senderIconReady && giftIconReady){
			
			ImageView waterImg = (ImageView) contentView.findViewById(R.id.waterImg);
			
			playAnimation(contentView.findViewById(R.id.gift_layout), createTranslateAnimationSet());
			playAnimation(waterImg, createScaleAnimationSet());
		}
	}
	
	/**
	 * 大小缩放动画集
	 */
	private static AnimationSet createScaleAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		// The view grows from nothing to full size around its own centre.
		ScaleAnimation scaleAnimation = new ScaleAnimation(
				0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);
		animationSet.addAnimation(scaleAnimation);
		
		return animationSet;
	}
	
	/**
	 * 移动动画集
	 */
	private AnimationSet createTranslateAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		
		// The gift layout slides in from the parent's right edge (x 1.0 to 0.3) while moving from
		// 20% above its position to 10% below, over 1500ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
				0.3f, Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 0.1f);
		translateAnimation.setDuration(1500);
		animationSet.addAnimation(translateAnimation);
		
		// This zero-distance translation starts at 1500ms and lasts 1000ms. It adds no movement
		// but stretches the set to 2500ms in total.
		translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translateAnimation.setStartOffset(1500);
		translateAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		
		animationSet.setInterpolator(new LinearInterpolator());
		// With fill-after off, the view jumps back to its laid-out position when the set ends.
		animationSet.setFillAfter(false);
		
		return animationSet;
	}
	
	
	
	/**
	 * 琉璃	礼物特效
	 */
	public void showGiftGeneralAnimation(Context context, Gifts specGift) {
		// Same readiness rule as the boat effect. It also makes the overlay visible, since it may
		// have been hidden.
		if(!TextUtils.isEmpty(specGift.getFileid2()) && senderIconReady && giftIconReady){
			
			contentView.setVisibility(View.VISIBLE);
			ImageView beamImageView = (ImageView) contentView.findViewById(R.id.light_beam);
			ArrayList<ImageView> star_girl_Imageviews = new ArrayList<ImageView>();
			ImageView down_star1 = (ImageView) contentView.findViewById(R.id.down_star1);
			ImageView down_star2 = (ImageView) contentView.findViewById(R.id.down_star2);
			ImageView down_star3 = (ImageView) contentView.findViewById(R.id.down_star3);
			ImageView down_star4 = (ImageView) contentView.findViewById(R.id.down_star4);
			ImageView down_star5 = (ImageView) contentView.findViewById(R.id.down_star5);
			ImageView down_star6 = (ImageView) contentView.findViewById(R.id.down_star6);
			ImageView down_star7 = (ImageView) contentView.findViewById(R.id.down_star7);
			ImageView down_star8 = (ImageView) contentView.findViewById(R.id.down_star8);
			ImageView down_star9 = (ImageView) contentView.findViewById(R.id.down_star9);
			ImageView down_star10 = (ImageView) contentView.findViewById(R.id.down_star10);
			star_girl_Imageviews.add(down_star1);
			star_girl_Imageviews.add(down_star2);
			star_girl_Imageviews.add(down_star3);
			star_girl_Imageviews.add(down_star4);
			star_girl_Imageviews.add(down_star5);
			star_girl_Imageviews.add(down_star6);
			star_girl_Imageviews.add(down_star7);
			star_girl_Imageviews.add(down_star8);
			star_girl_Imageviews.add(down_star9);
			star_girl_Imageviews.add(down_star10);
			
			beamImageView.setBackgroundResource(R.anim.effect_gift_general_beam);
			// This cast works only while effect_gift_general_beam is an animation-list, which
			// inflates to an AnimationDrawable.
			AnimationDrawable beam_anim = (AnimationDrawable) beamImageView.getBackground();
			beam_anim.start();
			
			// All ten stars share one image, and each then gets its own random position.
			setStarImages(star_girl_Imageviews, R.drawable.gift_star_01);
			
			down_star1.setLayoutParams(createRandomStarParams());
			down_star2.setLayoutParams(createRandomStarParams());
			down_star3.setLayoutParams(createRandomStarParams());
			down_star4.setLayoutParams(createRandomStarParams());
			down_star5.setLayoutParams(createRandomStarParams());
			down_star6.setLayoutParams(createRandomStarParams());
			down_star7.setLayoutParams(createRandomStarParams());
			down_star8.setLayoutParams(createRandomStarParams());
			down_star9.setLayoutParams(createRandomStarParams());
			down_star10.setLayoutParams(createRandomStarParams());
			
			// Each star gets its own AnimationSet because an Animation keeps per-run state and
			// should not be shared between views.
			playAnimation(down_star1, createFallAnimationSet());
			playAnimation(down_star2, createFallAnimationSet());
			playAnimation(down_star3, createFallAnimationSet());
			playAnimation(down_star4, createFallAnimationSet());
			playAnimation(down_star5, createFallAnimationSet());
			playAnimation(down_star6, createFallAnimationSet());
			playAnimation(down_star7, createFallAnimationSet());
			playAnimation(down_star8, createFallAnimationSet());
			playAnimation(down_star9, createFallAnimationSet());
			playAnimation(down_star10, createFallAnimationSet());
			
			// The Handler is static and created lazily, so all instances share it. It is bound to
			// the looper of the first thread that reaches here.
			if(animationHandler == null)
				animationHandler = new Handler();
			// The hide runnable fires after 2000ms, the same length as each star's fall animation.
			animationHandler.postDelayed(hideGiftRunnable, 2000);
		}
	}
	
	
	
	/**
	 * 随机星星对齐方式，距左右边边距
	 */
	private static FrameLayout.LayoutParams createRandomStarParams () {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		Random random = new Random();
		
		switch (random.nextInt(2)) {
		case 0:
			layoutParams.gravity = Gravity.LEFT;
			break;
		case 1:
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			layoutParams.gravity = Gravity.RIGHT;
			break;

		default:
			break;
		}
		
		// The horizontal margin is 0 to 49px and is applied to both sides. The vertical margin is
		// 0 up to screen_height / 8 - 1, which is 0 to 239 at a height of 1920.
		int horizontalMargin = random.nextInt(50);
		// nextInt throws IllegalArgumentException when screen_height / 8 is 0, so this needs a
		// screen height of at least 8px.
		int verticalMargin = random.nextInt(App.screen_height / 8);
		layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		
		return layoutParams;
	}
	
	
	private static AnimationSet createFallAnimationSet() {
		AnimationSet animationSet = new AnimationSet(true);
		
		// The star falls by 30% of the parent's height and keeps its x position.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.3f);
		translateAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		
		return animationSet;
	}

}
