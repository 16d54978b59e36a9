/*
 * Shows a sincerity stone shared with a partner, whose jid, stone id and level come from the
 * launching intent, and lets the viewer act on it. Each onResume starts a background stone load
 * and restarts the floating dot animations. showStone fills the views from a Stone, then picks the
 * visible layout and actions from the stone's status and from whether the partner jid is the
 * viewer's own. Every click goes through one onClick switch, which opens intimate actions,
 * proposal, gift, profile and broadcast screens. The stone field is never assigned in this class,
 * and while it is null the handlers that need it do nothing.
 */
package com.elvavan.cnmeach.module.protect;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.audio.record.VoiceBroadcastDialog;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.marry.ProposeActivity;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.NewPlazaAudioRecordActivity;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;

import java.util.Random;

import net.dalrira.Organization;
import net.dalrira.Stone;
import net.calnovan.TalreraService;

/**
 * Acts as its own click listener for every clickable view, so each new clickable view needs a case
 * in onClick.
 */
public class MadeSincerityStoneActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private ImageButton editOrSaveButton;
	private TextView titleText;
	private FrameLayout stoneBackground, avatarLayout;
	private ImageView stoneImage, leftPoint1, leftPoint2, leftPoint3, leftPoint4, leftPoint5, leftPoint6;
	private TextView stoneNameText, laveTimeText, yesterdayIntimateText, todayIntimateText, hugIntimateText, kissIntimateText,
			speakIntimateText, magicIntimateText, centerNoticeText, madeStoneTimeText, madeIntimateText, stoneStatusNoticeText, stoneStatusText;
	private LinearLayout hugLayout, kissLayout, speakLayout, magicLayout;
	private Button congratulateButton;
	private NetworkedCacheableImageView avatarImage;

	/**
	 * Built once with this activity and registered in onCreate for three event actions. Up to
	 * three teardown paths unregister it.
	 */
	private BroadcastReceiver stoneReceiver = new StoneReceiver(this);

	/**
	 * Null until set from outside this class. The handlers that read it check for null first, and
	 * showStone takes its own Stone argument instead.
	 */
	Stone stone;
	/**
	 * The partner's jid from the "jid" extra. When it equals the viewer's own jid,
	 * updateActionVisibility hides the action views.
	 */
	String partnerJid;
	String stoneId;

	/**
	 * Set by stopAnimations and cleared by startAnimations. animateViewLoop reads it, so a call
	 * made after a stop starts no animation until startAnimations runs again.
	 */
	private boolean stopped = false;

	/**
	 * Read from the "level" extra with a default of 0, but showStone draws from stone.getLevel()
	 * and never from this field.
	 */
	int level = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers under a fixed tag. Both finish paths call App.unregisterActivity to match it.
		App.registerActivity(this, "MadeSincerityStoneActivity");
		setContentRes(R.layout.made_sincerity_stone_activity);
		initViews();
		initTitle();
		bindClickListeners();
		// The receiver is registered once here and not in onResume. The two finish paths and
		// onDestroy unregister it.
		registerReceiver3();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so stone data is fetched again after a proposal
		// or gift screen closes. startAnimations clears the stopped flag, so the dots move again
		// even after a broken stone stopped them; showStatus(3) stops them again once the stone is
		// shown.
		loadStone();
		startAnimations();
		super.onResume();
	}

	private void initViews() {
		// With no "level" extra this is 0. With no "jid" extra partnerJid is null, and since
		// equals(null) is false, updateActionVisibility then shows the action views.
		level = this.getIntent().getIntExtra("level", 0);
		partnerJid = this.getIntent().getStringExtra("jid");
		stoneId = this.getIntent().getStringExtra("id");

		backButton = (ImageButton) findViewById(R.id.view_back);
		editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
		stoneBackground = (FrameLayout) findViewById(R.id.sincerity_stone_bg);
		stoneImage = (ImageView) findViewById(R.id.sincerity_stone_img);
		stoneNameText = (TextView) findViewById(R.id.stone_name);
		laveTimeText = (TextView) findViewById(R.id.made_stone_lave_time);
		yesterdayIntimateText = (TextView) findViewById(R.id.yesterday_finish_intimate);
		todayIntimateText = (TextView) findViewById(R.id.today_finish_intimate);
		hugIntimateText = (TextView) findViewById(R.id.love_hug_intimate);
		kissIntimateText = (TextView) findViewById(R.id.love_kiss_intimate);
		speakIntimateText = (TextView) findViewById(R.id.love_speak_intimate);
		magicIntimateText = (TextView) findViewById(R.id.love_magic_intimate);
		hugLayout = (LinearLayout) findViewById(R.id.hug_layout);
		kissLayout = (LinearLayout) findViewById(R.id.kiss_layout);
		speakLayout = (LinearLayout) findViewById(R.id.speak_layout);
		magicLayout = (LinearLayout) findViewById(R.id.magic_layout);
		centerNoticeText = (TextView) findViewById(R.id.center_notice_text);
		madeStoneTimeText = (TextView) findViewById(R.id.made_stone_time);
		madeIntimateText = (TextView) findViewById(R.id.made_intimate);
		avatarImage = (NetworkedCacheableImageView) findViewById(R.id.avatar);
		stoneStatusNoticeText = (TextView) findViewById(R.id.stone_status_notice);
		stoneStatusText = (TextView) findViewById(R.id.stone_status_text);
		avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);

		congratulateButton = (Button) findViewById(R.id.congratulate_btn);

		leftPoint1 = (ImageView) findViewById(R.id.left_point1);
		leftPoint2 = (ImageView) findViewById(R.id.left_point2);
		leftPoint3 = (ImageView) findViewById(R.id.left_point3);
		leftPoint4 = (ImageView) findViewById(R.id.left_point4);
		leftPoint5 = (ImageView) findViewById(R.id.left_point5);
		leftPoint6 = (ImageView) findViewById(R.id.left_point6);
	}

	private void initTitle() {
		// Turns the title's edit/save button into an info button. Its click opens the introduction
		// URL in onClick.
		editOrSaveButton.setImageResource(R.drawable.info_white_title);
		showView(editOrSaveButton);
		titleText = (TextView) findViewById(R.id.title);
		showText(titleText, getString(R.string.string_made_sincerity_stone));
	}

	private void bindClickListeners() {
		setViewOnclickListener(backButton, this);
		setViewOnclickListener(editOrSaveButton, this);
		setViewOnclickListener(stoneStatusText, this);
		setViewOnclickListener(hugLayout, this);
		setViewOnclickListener(kissLayout, this);
		setViewOnclickListener(speakLayout, this);
		setViewOnclickListener(magicLayout, this);
		setViewOnclickListener(avatarLayout, this);
		setViewOnclickListener(congratulateButton, this);
	}

	/**
	 * Does nothing at all, not even the progress indicator, when App.isSendDataEnable() is false.
	 * The empty string is only the varargs argument that execute requires.
	 */
	final void loadStone() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			new LoadStoneTask(this).execute("");
		}
	}

	/**
	 * Same gate as loadStone. It is started only from the status text click, when the stone's
	 * status is 3.
	 */
	private void loadLookStone() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			new LoadLookStoneTask(this).execute("");
		}
	}

	/**
	 * One receiver handles all three actions, so it has to tell them apart by the intent's action.
	 */
	private void registerReceiver3() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_MADE_STONE_RESULT);
		filter.addAction(Events.NOTIFY_UI_LOOK_STONE_RESULT);
		filter.addAction(Events.NOTIFY_UI_LOVE_HUG_RESULT);
		registerReceiver(stoneReceiver, filter);
	}

	/**
	 * finish or myNoTranstionFinish, followed by onDestroy, can unregister the same receiver
	 * twice. Android throws IllegalArgumentException on the second call, and the catch swallows it
	 * so teardown carries on.
	 */
	private void unregisterReceiver2() {
		try {
			unregisterReceiver(stoneReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Shared by both proposal branches below. It stays null on the paths that start no
		// activity.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.view_back:
				finish();
				break;
			case R.id.avatar_layout:
				openFriendInfo();
				break;
			case R.id.congratulate_btn:
				openGiftPage();
				break;
			case R.id.btn_edit_or_save:
				openIntroPage(getString(R.string.string_marry_introduction_url));
				break;
			// Does nothing while stone is null. The decision tree is: status 3 starts the
			// look-stone task. Otherwise marryStatus 1 opens ProposeActivity. marryStatus 2 first
			// refuses with a toast if the viewer's own marStatus is 5, then opens ProposeActivity
			// if isMarryObj() is true, and otherwise shows the already-proposed dialog. Any other
			// marryStatus shows the other-married dialog.
			case R.id.stone_status_text:
				if (stone != null) {
					if (stone.getStatus() == 3) {
						this.loadLookStone();
					} else {
						if (stone.getMarryStatus() == 1) {
							intent = new Intent(this, ProposeActivity.class);
							intent.putExtra("jid", App.myVcard.getJid());
							intent.putExtra("marJid", partnerJid);
							intent.putExtra("avatar", stone.getAvatar());
							startMyActivity(intent);
						} else if (stone.getMarryStatus() == 2) {
							if (App.myVcard.getRelation().getMarStatus() == 5) {
								ToastManager.getInstance().showToast(getString(R.string.sring_you_already_wed));
								// Leaves onClick at once, so no proposal screen or dialog follows
								// the toast.
								return;
							}

							if (stone.isMarryObj()) {
								intent = new Intent(this, ProposeActivity.class);
								intent.putExtra("jid", App.myVcard.getJid());
								intent.putExtra("marJid", partnerJid);
								intent.putExtra("avatar", stone.getAvatar());
								startMyActivity(intent);
							} else {
								showAlreadyProposedDialog();
							}
						} else {
							showOtherMarriedDialog();
						}
					}
				}
				break;
			case R.id.hug_layout:
				// Resets the shared animation helper before the action is sent, the same as the
				// kiss case. The action string sent is "neck" here and "kiss" below.
				AnimationUtils.reset();
				sendIntimateAction(partnerJid, "neck");
				break;
			case R.id.kiss_layout:
				AnimationUtils.reset();
				sendIntimateAction(partnerJid, "kiss");
				break;
			case R.id.speak_layout:
				openVoiceBroadcast();
				break;
			case R.id.magic_layout:
				openPlazaSend();
				break;
		}
	}

	/**
	 * The User passed on carries only the partner's jid, taken from the intent, not from the
	 * loaded stone.
	 */
	private void openGiftPage() {
		User user = new User(partnerJid);
		Intent intent = new Intent(this, GiftCategoryActivity.class);
		intent.putExtra("user", user);
		startMyActivity(intent);
	}

	private void openIntroPage(String introUrl) {
		WebViewManager.getInstance().gotoRenownValueActivity(MadeSincerityStoneActivity.this, introUrl);
	}

	/**
	 * Opens the profile of stone.getJid(), not of partnerJid, and does nothing until a stone is
	 * present.
	 */
	private void openFriendInfo() {
		if (stone == null) {
			return;
		}
		Intent intent = new Intent(this, NewFriendInfo.class);
		intent.putExtra("user", new User(stone.getJid()));
		startMyActivity(intent);
	}

	/**
	 * Sends the given action string for the given partner jid in a background task. It is skipped
	 * silently when sending data is disabled.
	 */
	private void sendIntimateAction(String partnerJid, String action) {
		if (App.isSendDataEnable()) {
			new SendIntimateActionTask(this, partnerJid, action).execute("");
		}
	}

	/**
	 * The price text comes from formatting the plaza audio template with a voice price.
	 * Hall-of-fame members and viplevel 3 use the general price list. Organization members use the
	 * organization price list, and the intent also gets "group" set to "1" and a fresh
	 * Organization copying only the id and name. Everyone else sees a tip and the method returns.
	 */
	private void openVoiceBroadcast() {
		VoiceBroadcastDialog dialog = new VoiceBroadcastDialog();
		dialog.setText(getString(R.string.string_edit_send_text));
		String voalist = getString(R.string.string_plaza_audio);
		String price;

		Intent intent = new Intent(this, NewPlazaAudioRecordActivity.class);

		if (App.myVcard.isHallOfFame() || App.myVcard.getViplevel() == 3) {
			price = String.format(voalist, TalreraService.instance.mPlazaPriceList.getVoice()) ;
		} else if (null != App.myVcard.getOrganization()) {
			price = String.format(voalist, TalreraService.instance.mPlazaOrgPriceList.getVoice()) ;
			intent.putExtra("group", "1");
			Organization org = new Organization();
			org.setId(App.myVcard.getOrganization().getId());
			org.setName(App.myVcard.getOrganization().getName());
			intent.putExtra("org", org);
		} else {
			ToastManager.getInstance().showTip(getString(R.string.string_not_allow_send_voice_broadcast));
			return;
		}

		dialog.setPrice(price);
		intent.putExtra("price", price);

		// Checked only after the price is worked out, so a null stone still ends with no screen
		// opened.
		if (stone == null) {
			return;
		}
		// The partner's User carries only the jid and the nick from the stone.
		User user = new User();
		user.setJid(partnerJid);
		user.setNick(stone.getNick());
		intent.putExtra("user", user);
		startMyActivity(intent);
	}

	/**
	 * Opens the plaza send screen for the partner with "isShowMagic" set to true. Needs a loaded
	 * stone for the nick.
	 */
	private void openPlazaSend() {
		if (stone == null) {
			return;
		}
		Intent intent = new Intent(this, PlazaSendActivity.class);
		intent.putExtra("jid", partnerJid);
		intent.putExtra("nick", stone.getNick());
		intent.putExtra("isShowMagic", true);
		startMyActivity(intent);
	}

	/**
	 * Levels 1 to 3 each set the stone image, the banner background, the name colour and the name
	 * text. Any other level, such as the 0 default, leaves all four unchanged.
	 */
	private void showStoneLevel(int level) {
		switch (level) {
			case 1:
				stoneImage.setImageResource(R.drawable.stone_chicheng_big);
				stoneBackground.setBackgroundResource(R.drawable.stone_refine_banner_chicheng);
				stoneNameText.setTextColor(getResources().getColor(R.color.red_sincerity_heart_color));
				showText(stoneNameText, getString(R.string.string_red_heart_stone));
				break;
			case 2:
				stoneImage.setImageResource(R.drawable.stone_shenhai_big);
				stoneBackground.setBackgroundResource(R.drawable.stone_refine_banner_shenhai);
				stoneNameText.setTextColor(getResources().getColor(R.color.sea_sincerity_heart_color));
				showText(stoneNameText, getString(R.string.string_sea_heart_stone));
				break;
			case 3:
				stoneImage.setImageResource(R.drawable.stone_zijin_big);
				stoneBackground.setBackgroundResource(R.drawable.stone_refine_banner_zijin);
				stoneNameText.setTextColor(getResources().getColor(R.color.zijing_sincerity_heart_color));
				showText(stoneNameText, getString(R.string.string_zijin_heart_stone));
				break;
			default:
				break;
		}
	}

	/**
	 * Order matters here. showStoneLevel runs before showStatus, so for status 3 showStatus can
	 * overwrite the level's name, colour and image with the broken-stone look. Swapping the two
	 * calls would show an intact stone for a broken one.
	 */
	void showStone(Stone stone) {
		showStoneLevel(stone.getLevel());

		// Fills the keep-intimate notice with the stone's least intimacy value. The result is
		// shown further down.
		String centerNoticeTextString = String.format(getString(R.string.string_made_stone_keep_intimate), stone.getLeastInti());

		// Warns only while the stone is in progress (status 1), only when the viewer is not the
		// partner jid, and only when the stone reports that intimacy is not enough.
		if (stone.getStatus() == 1 && !App.myVcard.getJid().equals(partnerJid) && !stone.isEnough()) {
			showNotEnoughDialog();
		}

		showStoneLevel(stone.getLevel());
		showStatus(stone.getStatus());
		showStatusNotice(stone);
		showIntimateValues(stone);

		// The remaining days and the days spent are shown as the number followed by the localized
		// "day" string.
		showText(laveTimeText, stone.getLaveDay() + getString(R.string.day));
		showText(yesterdayIntimateText, stone.getYesIntiValue());
		showText(todayIntimateText, stone.getTodIntValue());

		showText(centerNoticeText, centerNoticeTextString);
		showText(madeStoneTimeText, stone.getSpend() + getString(R.string.day));
		showText(madeIntimateText, stone.getTotIntValue());

		// The avatar field is reduced to a bare file id before the cached image view loads it.
		String fileid = App.getBareFileId(stone.getAvatar());
		avatarImage.loadImage(fileid, false, 0, "MadeSincerityStoneActivity");
	}

	/**
	 * All four labels use the same add-intimate template, each filled with its own value: neck for
	 * hug, kiss, sweet for speak, and magic.
	 */
	private void showIntimateValues(Stone stone) {
		String hugIntiString = getString(R.string.string_add_intimate);
		String kissIntiString = getString(R.string.string_add_intimate);
		String speakIntiString = getString(R.string.string_add_intimate);
		String magicIntiString = getString(R.string.string_add_intimate);

		hugIntiString = String.format(hugIntiString, stone.getNeck());
		showText(hugIntimateText, hugIntiString);
		kissIntiString = String.format(kissIntiString, stone.getKiss());
		showText(kissIntimateText, kissIntiString);
		speakIntiString = String.format(speakIntiString, stone.getSweet());
		showText(speakIntimateText, speakIntiString);
		magicIntiString = String.format(magicIntiString, stone.getMagic());
		showText(magicIntimateText, magicIntiString);
	}

	/**
	 * Status 2 fills the success template with the level's stone name twice. Status 3 fills the
	 * failure template with the nick. Any other status shows empty text, which clears an earlier
	 * notice. Status 2 with a level outside 1 to 3 shows the template unformatted.
	 */
	private void showStatusNotice(Stone stone) {
		String noticeString = "";
		if (stone.getStatus() == 2) {
			noticeString = getString(R.string.string_made_finish_success_text);
			switch (stone.getLevel()) {
				case 1:
					noticeString = String.format(noticeString, getString(R.string.string_red_heart_stone), getString(R.string.string_red_heart_stone));
					break;
				case 2:
					noticeString = String.format(noticeString, getString(R.string.string_sea_heart_stone), getString(R.string.string_sea_heart_stone));
					break;
				case 3:
					noticeString = String.format(noticeString, getString(R.string.string_zijin_heart_stone), getString(R.string.string_zijin_heart_stone));
					break;
			}

		} else if (stone.getStatus() == 3) {
			noticeString = String.format(getString(R.string.string_made_finish_fail_text), stone.getNick());
		}
		showText(stoneStatusNoticeText, noticeString);
	}

	/**
	 * Status 1 shows the in-progress layout. Statuses 2 and 3 show the finished layout with a
	 * propose or remake label. Status 3 also shows the broken stone image in white and stops the
	 * dots. Any other status leaves the layouts as they were.
	 */
	private void showStatus(int status) {
		switch (status) {
			case 1:
				showView(R.id.mading_layout);
				goneView(R.id.made_finish_layout);
				updateActionVisibility();
				break;
			case 2:
				goneView(R.id.mading_layout);
				showView(R.id.made_finish_layout);
				showText(stoneStatusText, getString(R.string.string_propose));
				updateActionVisibility();
				break;
			case 3:
				goneView(R.id.mading_layout);
				showView(R.id.made_finish_layout);
				showText(stoneStatusText, getString(R.string.string_made_sincerity_stone));
				showText(stoneNameText, getString(R.string.string_sincirity_stone_has_broken));
				stoneNameText.setTextColor(Color.parseColor("#ffffff"));
				stoneImage.setImageResource(R.drawable.stone_broken_big);
				stopAnimations();
				updateActionVisibility();
				break;
		}
	}

	/**
	 * Hides the intimate actions, the status button and the congratulate button when the viewer's
	 * jid equals the partner jid. Otherwise it shows all three.
	 */
	private void updateActionVisibility() {
		if (App.myVcard.getJid().equals(partnerJid)) {
			goneView(R.id.add_intimate_layout);
			goneView(R.id.stone_status_text);
			goneView(congratulateButton);
		} else {
			showView(R.id.add_intimate_layout);
			showView(R.id.stone_status_text);
			showView(congratulateButton);
		}
	}

	/**
	 * Shows a one-button notice. The left key listener receives the dialog helper, so it can close
	 * the dialog.
	 */
	private void showNotEnoughDialog() {
		String message = getString(R.string.string_made_sincerity_stone_not_enough_intimate_content);
		AlertDialogUtil notEnoughDialogUtil = new AlertDialogUtil(MadeSincerityStoneActivity.this, false, false,
				getString(R.string.string_made_sincerity_stone_not_enough_intimate_notice), message);
		notEnoughDialogUtil.setLeftButtonName(getString(R.string.dialog_accp));
		notEnoughDialogUtil.setLeftKeyListener(new NotEnoughDialogListener(MadeSincerityStoneActivity.this, notEnoughDialogUtil));
		notEnoughDialogUtil.setRightButtonName("");
		notEnoughDialogUtil.showDialog();
	}

	/**
	 * Same one-button layout as the not-enough dialog, with a proposal-failed title and a plain
	 * acknowledge label.
	 */
	private void showAlreadyProposedDialog() {
		String message = getString(R.string.string_newfriendinfo_has_propose_for_other);

		AlertDialogUtil notEnoughDialogUtil = new AlertDialogUtil(MadeSincerityStoneActivity.this, false, false,
				getString(R.string.string_request_propose_fail), message);
		notEnoughDialogUtil.setLeftButtonName(getString(R.string.dialog_know));
		notEnoughDialogUtil.setLeftKeyListener(new AlreadyProposedDialogListener(MadeSincerityStoneActivity.this, notEnoughDialogUtil));
		notEnoughDialogUtil.setRightButtonName("");
		notEnoughDialogUtil.showDialog();
	}

	/**
	 * Uses the shared two-button dialog builder with a proposal-failed title. It sets no button
	 * handlers here.
	 */
	private void showOtherMarriedDialog() {
		String message = getString(R.string.string_newfriendinfo_other_side_marry_content);

		AlertDialogCreator alertDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);

		alertDialogCreator.setTitle(getString(R.string.string_request_propose_fail));
		alertDialogCreator.setMessage(message);
		alertDialogCreator.showDialog();
	}

	/**
	 * stopped must be cleared first, or animateViewLoop would attach the animations without
	 * starting them. The stone scales in once, and the six dots use two drift patterns, three dots
	 * each.
	 */
	final void startAnimations() {
		stopped = false;

		animateView(stoneImage, createScaleAnimation());
		animateViewLoop(leftPoint1, createFirstFloatAnimation());
		animateViewLoop(leftPoint2, createFirstFloatAnimation());
		animateViewLoop(leftPoint3, createFirstFloatAnimation());

		animateViewLoop(leftPoint4, createSecondFloatAnimation());
		animateViewLoop(leftPoint5, createSecondFloatAnimation());
		animateViewLoop(leftPoint6, createSecondFloatAnimation());
	}

	private AnimationSet createScaleAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		// Shrinks the stone from 2.5x to its normal size about its centre over 500 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(2.5f, 1f, 2.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		animationSet.addAnimation(scaleAnimation);
		animationSet.setInterpolator(new LinearInterpolator());
		return animationSet;
	}

	/**
	 * Makes the target visible before it animates, because stopAnimations may have hidden it.
	 */
	private void animateView(final View target, AnimationSet animationSet) {
		target.setVisibility(View.VISIBLE);
		Animation.AnimationListener animationListener = new ViewAnimationListener(this, target);
		animationSet.setAnimationListener(animationListener);
		target.startAnimation(animationSet);
	}

	/**
	 * nextInt(3)+1 gives 1 to 3, which picks a start delay of 500, 750 or 1000 ms, so the dots do
	 * not move in step. Each leg starts when the one before it ends. For example, with a 750 ms
	 * delay the legs run 750–1750, 1750–2950 and 2950–3950 ms.
	 */
	private AnimationSet createFirstFloatAnimation() {
		AnimationSet animationSet = new AnimationSet(true);

		int offset = 0;
		switch (new Random().nextInt(3) + 1) {
			case 1:
				offset = 500;
				break;
			case 2:
				offset = 750;
				break;
			case 3:
				offset = 1000;
				break;
		}

		// Translation values are fractions of the parent's size, so the drift scales with the
		// layout.
		TranslateAnimation firstLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
		firstLeg.setStartOffset(offset);
		firstLeg.setDuration(1000);
		animationSet.addAnimation(firstLeg);

		TranslateAnimation secondLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
		secondLeg.setStartOffset(offset + 1000);
		secondLeg.setDuration(1200);
		animationSet.addAnimation(secondLeg);

		TranslateAnimation thirdLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
		thirdLeg.setStartOffset(offset + 2200);
		thirdLeg.setDuration(1000);
		animationSet.addAnimation(thirdLeg);

		animationSet.setInterpolator(new LinearInterpolator());
		return animationSet;
	}

	/**
	 * nextInt(4) gives 0 to 3, mapped to 800, 500, 650 or 1000 ms. The leg timing matches the
	 * first pattern, but this one drifts left instead of right.
	 */
	private AnimationSet createSecondFloatAnimation() {
		AnimationSet animationSet = new AnimationSet(true);

		int offset = 0;
		switch (new Random().nextInt(4)) {
			case 0:
				offset = 800;
				break;
			case 1:
				offset = 500;
				break;
			case 2:
				offset = 650;
				break;
			case 3:
				offset = 1000;
				break;
		}

		TranslateAnimation firstLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
		firstLeg.setStartOffset(offset);
		firstLeg.setDuration(1000);
		animationSet.addAnimation(firstLeg);

		TranslateAnimation secondLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.1f);
		secondLeg.setStartOffset(offset + 1000);
		secondLeg.setDuration(1200);
		animationSet.addAnimation(secondLeg);

		TranslateAnimation thirdLeg = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.1f);
		thirdLeg.setStartOffset(offset + 2200);
		thirdLeg.setDuration(1000);
		animationSet.addAnimation(thirdLeg);

		animationSet.setInterpolator(new LinearInterpolator());
		return animationSet;
	}

	/**
	 * The listener is attached even when stopped is set, but the animation starts only when
	 * stopped is false, so nothing moves after stopAnimations.
	 */
	final void animateViewLoop(final View target, final AnimationSet animationSet) {
		target.setVisibility(View.VISIBLE);
		Animation.AnimationListener animationListener = new ViewLoopAnimationListener(this, target, animationSet);
		animationSet.setAnimationListener(animationListener);
		if (!stopped) {
			target.startAnimation(animationSet);
		}
	}

	/**
	 * Releases the receiver, the animations and the activity registration before the normal
	 * finish. myNoTranstionFinish repeats the same steps for the finish without a transition.
	 */
	@Override
	public void finish() {
		unregisterReceiver2();
		stopAnimations();
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		unregisterReceiver2();
		stopAnimations();
		App.unregisterActivity(this);
		super.myNoTranstionFinish();
	}

	/**
	 * Also covers destruction without finish, such as a system teardown. A repeat unregister is
	 * absorbed by unregisterReceiver2.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver2();
		super.onDestroy();
	}

	/**
	 * Sets stopped before clearing, so looping dots cannot start again, then hides the six dots
	 * and resets the shared helper. The stone image's own animation is not cleared here.
	 */
	private void stopAnimations() {
		stopped = true;
		leftPoint1.clearAnimation();
		leftPoint2.clearAnimation();
		leftPoint3.clearAnimation();
		leftPoint4.clearAnimation();
		leftPoint5.clearAnimation();
		leftPoint6.clearAnimation();

		goneView(leftPoint1);
		goneView(leftPoint2);
		goneView(leftPoint3);
		goneView(leftPoint4);
		goneView(leftPoint5);
		goneView(leftPoint6);
		AnimationUtils.reset();
	}
}
