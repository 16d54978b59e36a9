/*
 * Shows the wedding screen for the couple named by the "jid" and "other" extras. Each onResume
 * starts a LoadWeddingInfoTask with a loading spinner, but only when sending is enabled and both
 * ids are non-empty. handleReuqestWedDetailsInfo then takes the result event and stores the two
 * User objects and the MarryInfo. From them it fills the avatars, the notice text, the button
 * state and the outfit and ring images. marryInfo is the shared state the click handlers depend
 * on: the invite branch checks it for null, and the go-to-wedding button is enabled only once a
 * result allows entry. The background bitmap is created in onCreate and recycled in onDestroy.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.dalrira.MarryInfo;
import net.calnovan.ALXmppEvent;

/**
 * 婚礼
 * 
 */
public class MarryActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView inviteMoreButton;// 邀请更多观礼好友
	private TextView gotoWeddingButton;// 去婚礼

	private NetworkedCacheableImageView bridegroomAvatar;
	private NetworkedCacheableImageView brideAvatar;
	private TextView noticeContent;

	private ImageView ringImage;

	private ImageView womanIcon;
	private ImageView manIcon;

	String jid;
	String otherJid;

	private User selfUser;
	private User partnerUser;

	/**
	 * Null until a details event with code 0 carries one. Because onResume re-requests, it is
	 * replaced on every later successful result.
	 */
	private MarryInfo marryInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.registerActivity(this, "MarryActivity");

		setContentRes(R.layout.marry_layout);

		// Must run before setBackground, because it is what assigns mDrawable.
		loadBitmapDrawable();

		setBackground(R.id.parents, mDrawable);

		initViews();
		setupListeners();
	}

	private void initViews() {
		jid = getIntent().getStringExtra("jid");
		otherJid = getIntent().getStringExtra("other");

		backButton = (ImageButton) findViewById(R.id.view_back);
		inviteMoreButton = (TextView) findViewById(R.id.invite_more);
		gotoWeddingButton = (TextView) findViewById(R.id.goto_wedding);

		// Starts disabled because openWeddingHall reads marryInfo without a null check. Only a
		// result whose isEnter() is true enables it.
		gotoWeddingButton.setEnabled(false);

		bridegroomAvatar = (NetworkedCacheableImageView) findViewById(R.id.bridegroom_avatar);
		brideAvatar = (NetworkedCacheableImageView) findViewById(R.id.bride_avatar);

		noticeContent = (TextView) findViewById(R.id.marry_notice_content);

		ringImage = (ImageView) findViewById(R.id.ring_img);
		womanIcon = (ImageView) findViewById(R.id.womain_icon);
		manIcon = (ImageView) findViewById(R.id.main_icon);
		// Placeholder shown until loadAvatars replaces one or both slots. A slot whose user has no
		// avatar keeps it.
		bridegroomAvatar.setImageResource(R.drawable.menu_no_picture);
		brideAvatar.setImageResource(R.drawable.menu_no_picture);
		showText(R.id.title, getString(R.string.string_marry));
	}

	private void setupListeners() {
		setViewOnclickListener(backButton, this);
		setViewOnclickListener(inviteMoreButton, this);
		setViewOnclickListener(gotoWeddingButton, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the data each time the screen returns
		// to the foreground, for example after the invitation screen closes.
		requestWeddingInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.invite_more:
			Intent intent = new Intent(this, SendInvitationActivity.class);
			// Without a loaded MarryInfo the tap does nothing. The "otherJid" extra is whichever
			// of the two users is not the signed-in account: if selfUser's jid equals
			// App.myVcard's, the partner's jid is sent, otherwise selfUser's. This reads selfUser
			// and partnerUser, which are set by the same event as marryInfo.
			if (marryInfo != null) {
				intent.putExtra("max", marryInfo.getLeaf());
				intent.putExtra("marryId", marryInfo.getMarryId());
				if (selfUser.getJid().equals(App.myVcard.getJid())) {
					intent.putExtra("otherJid", partnerUser.getJid());
				} else {
					intent.putExtra("otherJid", selfUser.getJid());
				}

				startMyActivity(intent);
			}
			break;
		case R.id.goto_wedding:
			openWeddingHall();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开婚礼堂
	 */
	private void openWeddingHall() {
		Intent intent = new Intent(this, WeddingHallActivity.class);
		intent.putExtra("marryId", marryInfo.getMarryId());
		startMyActivity(intent);
	}

	/**
	 * Only codes 201 and 202 change the outfit pair. Any other value, including the 0 used when
	 * the robe id fails to parse, leaves the current images.
	 */
	private void setDressImages(int style) {
		switch (style) {
		case 201:
			womanIcon.setImageResource(R.drawable.flash_marry_woman2);
			manIcon.setImageResource(R.drawable.flash_marry_man2);
			break;
		case 202:
			womanIcon.setImageResource(R.drawable.flash_marry_woman);
			manIcon.setImageResource(R.drawable.flash_marry_man);
			break;
		}
	}

	/**
	 * Maps ring codes 301 to 306 to ring drawables. The drawable suffixes do not follow code order
	 * (304 uses _05, 306 uses _04). Other codes, including a parse-failure 0, leave the image
	 * unchanged.
	 */
	private void setRingImage(int ring) {
		switch (ring) {
		case 301:
			ringImage.setImageResource(R.drawable.flash_marry_ring_big);
			break;
		case 302:
			ringImage.setImageResource(R.drawable.flash_marry_ring_02_big);
			break;
		case 303:
			ringImage.setImageResource(R.drawable.flash_marry_ring_03_big);
			break;
		case 304:
			ringImage.setImageResource(R.drawable.flash_marry_ring_05_big);
			break;
		case 305:
			ringImage.setImageResource(R.drawable.flash_marry_ring_06_big);
			break;
		case 306:
			ringImage.setImageResource(R.drawable.flash_marry_ring_04_big);
			break;
		}
	}

	private void requestWeddingInfo() {
		// When sending is disabled or either id is empty, nothing is requested and no spinner
		// appears, so the screen keeps its placeholders.
		if (App.isSendDataEnable() && !StringUtil.isEmpty(jid)
				&& !StringUtil.isEmpty(otherJid)) {
			showLoadingProgress();
			LoadWeddingInfoTask task = new LoadWeddingInfoTask(this);
			task.execute("");
		}
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}

	/**
	 * Each user goes to a slot by sex: exactly "male" picks the groom slot, and anything else,
	 * including an empty sex, picks the bride slot. Users with no avatar are skipped. If both
	 * users are "male", the partner's image loads into the groom slot after the self user's, and
	 * the bride slot keeps its placeholder.
	 */
	private void loadAvatars() {
		if (selfUser != null && !StringUtil.isEmpty(selfUser.getmAvatar())) {
			if (!StringUtil.isEmpty(selfUser.getSex())
					&& selfUser.getSex().equals("male")) {
				bridegroomAvatar.loadImage(
						App.getBareFileId(selfUser.getmAvatar()), false,
						100.0F, "MarryActivity");
			} else {
				brideAvatar.loadImage(
						App.getBareFileId(selfUser.getmAvatar()), false,
						100.0F, "MarryActivity");
			}
		}

		if (partnerUser != null && !StringUtil.isEmpty(partnerUser.getmAvatar())) {
			if (!StringUtil.isEmpty(partnerUser.getSex())
					&& partnerUser.getSex().equals("male")) {
				bridegroomAvatar.loadImage(
						App.getBareFileId(partnerUser.getmAvatar()), false,
						100.0F, "MarryActivity");
			} else {
				brideAvatar.loadImage(
						App.getBareFileId(partnerUser.getmAvatar()), false,
						100.0F, "MarryActivity");
			}
		}
		
	}

	/**
	 * Shown only when both date and time are non-empty. They fill the format string's arguments in
	 * that order, and a missing value leaves the layout's text as it is.
	 */
	private void showWeddingNotice() {
		if (!StringUtil.isEmpty(marryInfo.getWeddate())
				&& !StringUtil.isEmpty(marryInfo.getWedtime())) {
			String wedDateText = String.format(
					getString(R.string.string_conmit_wedding_cer_notice),
					marryInfo.getWeddate(), marryInfo.getWedtime());
			showText(noticeContent, wedDateText);
		}
	}

	@Override
	public void finish() {
		// Both finish and myNoTranstionFinish unregister, so the registration is removed whichever
		// exit path runs.
		App.unregisterActivity(this);
		super.finish();
	}

	@Override
	public void myNoTranstionFinish() {
		App.unregisterActivity(this);
		super.myNoTranstionFinish();
	}

	@Override
	protected void onDestroy() {
		// Recycles the background before the base class tears down.
		destroyBitmapDrawable();

		super.onDestroy();
	}

	@Override
	public void handleReuqestWedDetailsInfo(ALXmppEvent event) {
		super.handleReuqestWedDetailsInfo(event);
		// Dismissed before the switch, so the spinner goes away for every code, including ones no
		// case handles.
		dismissLoadingProgress();
		// 0 is success, and 101, 102 and 999 each show a different error toast. Any other code
		// does nothing beyond hiding the spinner.
		switch (event.getIntData()) {
		case 0:
			selfUser = (User) event.getData();
			partnerUser = (User) event.getData1();
			marryInfo = (MarryInfo) event.getData2();
			if (marryInfo != null) {

				loadAvatars();

				showWeddingNotice();
				if (marryInfo.isEnter()) {
					setBackgroundRes(gotoWeddingButton,
							R.drawable.yellow_button_selector);
					gotoWeddingButton.setEnabled(true);
					gotoWeddingButton
							.setTextColor(Color.parseColor("#ffffff"));
				}

				if (marryInfo.getStyle() != null) {
				}
				if (marryInfo.getRobe() != null) {
					// The robe id is a string. NumberUtil.parseInt falls back to 0, which matches
					// no case in setDressImages.
					setDressImages(NumberUtil.parseInt(marryInfo.getRobe().getId(),
							0));
				}
				if (marryInfo.getRing() != null) {
					setRingImage(NumberUtil.parseInt(marryInfo.getRing().getId(), 0));
				}

			}
			break;
		case 101:
			ToastManager.getInstance().showToast(getString(R.string.string_propose_request_fail));
			break;
		case 102:
			ToastManager.getInstance().showToast(
					getString(R.string.string_this_wedding_no_exits));
			break;
		case 999:
			ToastManager.getInstance().showToast(getString(R.string.string_other_error_toast));
			break;
		}
	}

}
