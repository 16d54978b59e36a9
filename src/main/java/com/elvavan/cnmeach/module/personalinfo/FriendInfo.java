/*
 * Shows another user's profile card and lets the viewer act on that user. onCreate reads a
 * serialized User from the "user" extra into the static user field, binds the views, fills the
 * apprentice and organization sections, then registers a receiver and broadcasts a request for the
 * extended profile. showFullProfile rebinds every section through bindUserInfo, and
 * copyUserDetails merges a freshly fetched User into the shared one. Subscribe, favorite,
 * blacklist, gift-list and profile requests go out as broadcast intents carrying the user's jid. A
 * MediaPlayer plays the voice introduction while a Handler refreshes a countdown every 500 ms, and
 * the public static instance and user fields stay set until the screen finishes.
 */
package com.elvavan.cnmeach.module.personalinfo;

import com.elvavan.cnmeach.module.marry.MarryRecieveGiftsAcivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.PropActionHelper;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.CallbackGroup;
import com.elvavan.cnmeach.common.util.MedalPopupHelper;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.halloffame.HallOfFameActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;
import com.elvavan.cnmeach.module.vauth.NewVauthActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.dalrira.DateRecords;
import net.dalrira.UserPraise;
import net.dalrira.VcardOrg;
import net.dalrira.Voiceintro;
import net.dalrira.WebPageConfig;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

/**
 * Every view registered with setOnClickListener(this) in initViews and updateBindWeiboUI routes
 * its taps to onClick below, which calls super.onClick before switching on the view id.
 */
public class FriendInfo extends TitleBarActivity {
	private final String tag = "FriendInfo";
	/**
	 * Set in onCreate and reset to null in finish and myNoTranstionFinish, so other classes can
	 * check whether a card is open and reach it.
	 */
	public static FriendInfo instance = null;

	/**
	 * The profile being shown, shared statically. It is read from the intent in onCreate, updated
	 * in place by copyUserDetails, and cleared after the screen finishes. Most methods here
	 * dereference it without a null check, so they must run only while it is set.
	 */
	public static User user;
	private TextView interestTextView;
	private TextView playVoiceTimeView;
	private TextView voiceScoreView;
	private TextView favoritesAddTextView;
	private TextView occupationView;
	private TextView jobView;
	
	private TextView heightView;
	private TextView weightView;
	private TextView marriageView;

	private ImageView vipIcon;
	private ImageView appraiseJumpIcon;
	private ImageView receivedGiftJumpIcon;
	private ImageView playVoiceStateIcon;
	private ImageView honorVipIcon;
	private ImageView honorVauthIcon;
	private LinearLayout masterLayout;
	private NetworkedCacheableImageView masterAvatarView;
	private TextView masterNicknameView;
	private ImageView hallOfFameIcon;
	private ImageView glamourRankIcon;
	private ImageView greetRankIcon;
	private ImageView messageHintIcon;
	private LinearLayout playVoiceFileButton;
	private TextView offlineMsgTextView;
	private TextView datingTextView;
	private TextView notifyTextView;
	private TextView apprenticeCountView;
	private ImageView offlineMsgIcon;
	private ImageView datingIcon;
	ImageView onlineIcon;
	TextView onlineView;
	private NetworkedCacheableImageView photoView1;
	private NetworkedCacheableImageView photoView2;
	private NetworkedCacheableImageView photoView3;
	private NetworkedCacheableImageView photoView4;
	private NetworkedCacheableImageView photoView5;
	private TextView noteNameView;
	private RelativeLayout noteNickLayout;
	private TextView vauthHintView;

	private View moreAnchorView;
	private RelativeLayout bindWeiboLayout;
	private TextView bindWeiboSuccessView;
	private TextView unbindWeiboView;
	private ImageView weiboIcon;
	private LinearLayout bindWeiboBar;
	private LinearLayout popularityHonorLayout;
	private NetworkedCacheableImageView orgIconView;
	private ImageView masterVipIcon;

	private FrameLayout photoLayout1;
	private FrameLayout photoLayout2;
	private FrameLayout photoLayout3;
	private FrameLayout photoLayout4;
	private FrameLayout photoLayout5;

	private LinearLayout crownLayout;

	private ArrayList<UserPraise> praises = new ArrayList<UserPraise>();

	private final long requestTimeout = 10 * 1000;
	private TextView nickView;
	private TextView sexView;
	private TextView rangeView;
	private TextView locationView;
	private TextView birthdayView;
	private TextView constellationView;
	private TextView signatureView;
	private TextView appraiseButton;
	private TextView idView;

	private TextView meachIdView;
	private TextView favoritesCountView;
	private TextView appraiseTitleView;
	private LinearLayout popularityEvaluationLayout;
	private LinearLayout footerLayout;
	private LinearLayout popularityVoiceLayout;
	private LinearLayout favoritesAddButton;
	private RelativeLayout recordBlock;
	private RelativeLayout appraiseView;
	private RelativeLayout giftView;
	private RelativeLayout addedVoiceLayout;
	private RelativeLayout interestLayout;
	private RelativeLayout jobLayout;
	LinearLayout receivedGiftContentLayout;
	private TextView titleBarView;
	private TextView receivedGiftTitleView;
	ArrayList<DateRecords> dateRecords;
	/**
	 * Static, so it outlives a single screen. The first dating tap that finds no existing record,
	 * while online and logged in, sets it; only clearInviteState resets it.
	 */
	static boolean inviteSent = false;
	/**
	 * updateRecordBlock shows the record block only when this count is above zero.
	 */
	private int recordCount = 0;
	/**
	 * True when the shown user's sex string equals the viewer's own vcard sex, as computed in
	 * onCreate.
	 */
	private boolean sameSex = false;

	private final int voiceStateIdle = 0;
	private final int voiceStatePreparing = 1;
	private final int voiceStateError = 2;
	private final int voiceStatePaused = 3;
	private MediaPlayer mediaPlayer = null;
	String voicePath = "";
	/**
	 * The names cross over: voiceStatePlaying holds 0 (idle) and voiceStateStopped holds 2
	 * (error). These two values, not 1 or 3, are what voicePlayState is compared against.
	 * voicePlayState itself starts at 0, so it reads as playing until UpdateVoiceUI sets it to
	 * stopped.
	 */
	private int voiceStatePlaying = voiceStateIdle;
	int voiceStateStopped = voiceStateError;
	int voicePlayState;
	/**
	 * Both dialogs are kept in fields so that dismissActionDialog and dismissBlackListDialog can
	 * close the instance most recently shown.
	 */
	private AlertDialogUtil blackListDialog = null;
	private AlertDialogUtil actionDialog = null;
	/**
	 * Reset to 0, together with moreAnchorView, at the start of each updateMoreUI pass.
	 */
	private int moreCount = 0;
	/**
	 * Written only by updateInterestUI and read by updateMoreVisibility. Interests count toward
	 * showing the "more" section only if updateInterestUI has run first.
	 */
	private boolean hasInterests = false;
	Handler updateHandler = new FriendInfoResetHandler(this);

	/**
	 * The receiver objects are built with the activity. myNoTranstionFinish unregisters six of
	 * them inside one try block, so an exception from one call skips the unregister calls after
	 * it.
	 */
	private BroadcastReceiver profileReceiver = new ProfileUpdateReceiver(this);

	private BroadcastReceiver subscribeStateReceiver = new SubscribeStateReceiver(this);

	/**
	 * Shows the note-name row when a note name exists but never hides it; otherwise its visibility
	 * is left as initViews set it from the favorite flag. Running from onStart lets a name edited
	 * in InputActivity appear when this screen becomes visible again.
	 */
	private void showNoteName() {
		if (user != null && !StringUtil.isBlank(user.getNoteName())) {
			showView(R.id.note_nick_layout);
			noteNameView.setText(user.getNoteName());
		}
	}

	private BroadcastReceiver unsubscribeStateReceiver = new FriendInfoUiReceiver(this);

	private BroadcastReceiver blackListStateReceiver = new FriendInfoEmptyReceiver(this);

	private Handler refreshHandler = new FriendInfoHandler(this);

	private BroadcastReceiver favoriteStateReceiver = new FriendInfoSubscribeReceiver(this);
	private BroadcastReceiver favoriteChangeReceiver = new FavoriteChangeReceiver(this);
	private BroadcastReceiver blackListChangeReceiver = new BlackListChangeReceiver(this);

	/**
	 * Fills every text row from the shared user and then refreshes the dependent sections, ending
	 * with the honor icons. Views must already be bound by initViews. getSubscription,
	 * getLocation, getJob and getSignature are dereferenced directly, so they must not return
	 * null.
	 */
	final void bindUserInfo() {
		// Only whether the language code contains "zh" matters: it chooses the localized subscribe
		// label and adds a pronoun to the dating button.
		String language = Locale.getDefault().getLanguage();

		// A subscription of "to" gets the cancel label and the notice-off icon; any other value,
		// including an empty one, gets the subscribe label.
		if (user.getSubscription().equals("to")) {
			notifyTextView.setText(R.string.string_friend_info_cancel_subscribe);
			findViewById(R.id.subscriber_icon).setBackgroundResource(R.drawable.setting_bottom_icon_notice_off);
		} else {
			if (language.contains("zh"))
				notifyTextView.setText(R.string.string_friend_info_online_notice);
			else
				notifyTextView.setText("Subscribe");

			findViewById(R.id.subscriber_icon).setBackgroundResource(R.drawable.setting_bottom_icon_notice);
		}

		if (!StringUtil.isBlank(user.getNick())) {
			showView(R.id.nick_layout);
			nickView.setText(user.getNick());
		} else {
			hideView(R.id.nick_layout);
		}

		if (user.getJid() != null && user.getJid().length() > 0) {
			showView(R.id.id_layout);
			meachIdView.setText(getSubJid(user.getJid()));
		} else {
			hideView(R.id.id_layout);
		}

		// Any non-empty sex other than "male" is shown as female and gets the female pronoun.
		if (user.getSex() != null && user.getSex().length() > 0) {
			showView(R.id.sex_layout);
			if ("male".equals(user.getSex())) {
				sexView.setText(R.string.string_male);
				if (language.contains("zh"))
					datingTextView.setText(getString(R.string.string_friend_info_invite) + getString(R.string.string_he));
				else
					datingTextView.setText(getString(R.string.string_friend_info_invite));
			} else {
				sexView.setText(R.string.string_female);
				if (language.contains("zh"))
					datingTextView.setText(getString(R.string.string_friend_info_invite) + getString(R.string.string_she));
				else
					datingTextView.setText(getString(R.string.string_friend_info_invite));
			}
		} else {
			hideView(R.id.sex_layout);
		}

		String birthday = user.getBirtyday();
		// The birthday must contain a '-'. The text before the first '-' is treated as a year, and
		// the constellation is computed from the whole string.
		if (!StringUtil.isBlank(birthday) && birthday.length() > 0 && birthday.indexOf("-") != -1) {

			showView(R.id.constellation_layout);
			try {
				String constl = ConstellationUtil.calculateConstellation(birthday);
				constellationView.setText(constl);

				// The age is the current calendar year minus the parsed year, so a year 30 below
				// the current one shows "30". If parsing fails, the catch leaves the constellation
				// row visible and the birthday row unchanged.
				String str = "";
				str = birthday.substring(0, birthday.indexOf("-"));
				if (str.length() > 0) {
					Calendar a = Calendar.getInstance();
					int year = a.get(Calendar.YEAR);
					int years = year - Integer.parseInt(str);
					str = "" + (years);
				}
				showView(R.id.birthday_layout);
				birthdayView.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			hideView(R.id.constellation_layout);
			hideView(R.id.birthday_layout);
		}

		if (user.getLocation().length() > 0) {
			showView(R.id.location_layout);
			locationView.setText(user.getLocation());
			locationView.setVisibility(View.VISIBLE);
		} else {
			hideView(R.id.location_layout);
		}

		// The job row is hidden only when both the position and the job name are empty; each field
		// inside it is then shown or gone on its own.
		if (TextUtils.isEmpty(user.getPosition()) && TextUtils.isEmpty(user.getJob().getname())) {
			goneView(jobLayout);
		} else {
			showView(jobLayout);
		}

		// 职务
		if (TextUtils.isEmpty(user.getPosition())) {
			goneView(occupationView);
		} else {
			occupationView.setText(user.getPosition());
			showView(occupationView);
		}

		// 职业
		if (TextUtils.isEmpty(user.getJob().getname())) {
			goneView(jobView);
		} else {
			jobView.setText(user.getJob().getname());
			showView(jobView);
		}

		if (user.getSignature().length() > 0) {
			showView(R.id.signature_layout);
			signatureView.setText(user.getSignature());
		} else {
			hideView(R.id.signature_layout);
		}
		String str = user.getDistance();

		// A distance of "-1m" counts as no distance: the row is hidden and "---" is put in the
		// view.
		if (!StringUtil.isEmpty(str) && !str.equals("-1m")) {
			showView(R.id.range_layout);
			rangeView.setText(user.getDistance());
		} else {
			hideView(R.id.range_layout);
			rangeView.setText("---");
		}

		// idView gets the whole jid formatted by ArrayUtil, while meachIdView above shows only the
		// part before '@'.
		String tmp = ArrayUtil.formatJid(user.getJid());
		idView.setText(tmp);

		updateAppraiseUI();
		refreshAppraiseView();
		// Sets the favorite button label and the collector count from the current favorite flag.
		update_Collect_UI(user.isFavorite());

		updateRecordBlock();
		updateMoreUI();

		updateBindWeiboUI();
		showIntimacy(user);

		user.getHalloffame();

		DataUtils.setVip(user.getViplevel(), honorVipIcon, true);

		updateMasterUI();
		updateMoreVisibility(user);
		// A vauthed value of exactly 1 sets the small V icon and the verified hint; any other
		// value only switches the hint.
		if (user.getVauthed() == 1) {
			honorVauthIcon.setImageResource(R.drawable.icon_v_small);
			vauthHintView.setHint(getString(R.string.string_user_vauthor_hint));
		} else {
			vauthHintView.setHint(getString(R.string.string_user_no_vauthor_hint));
		}
		// Runs last, after every field it reads (star state, ranks, VIP level, vauth) has been set
		// on the user.
		updateHonorIcons(this, user, popularityHonorLayout);
	}

	/**
	 * Shows the intimacy row only when a hot degree exists and never hides it, so a row shown once
	 * stays visible.
	 */
	private void showIntimacy(User u) {
		if (u != null && u.getHotdegree() != null) {
			showView(R.id.show_intimacy_layout);
			showText(R.id.with_me_intimacy_num, u.getHotdegree());
		}
	}

	/**
	 * A bind flag of exactly 1 shows the bar with the bound nickname and makes the row clickable;
	 * onClick then opens showWeibo.
	 */
	private void updateBindWeiboUI() {
		if (user.getWeiBoIsBind() == 1) {
			bindWeiboBar.setVisibility(View.VISIBLE);
			bindWeiboLayout.setVisibility(View.VISIBLE);
			unbindWeiboView.setText(user.getWeibo_nick());
			unbindWeiboView.setTextColor(getResources().getColor(R.color.friends_text_color));
			bindWeiboLayout.setOnClickListener(this);
		} else {
			bindWeiboLayout.setVisibility(View.GONE);
			bindWeiboBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The master block appears only when the apprentice status says a master exists and a master
	 * jid is present. The avatar, org, age, constellation, vauth, hall-of-fame, VIP and sex views
	 * are then filled from user.getRelation().
	 */
	private void updateMasterUI() {
		if (user.getApprenticeStatus().isExistMaster() && user.getRelation().getMasterJid() != null) {
			masterLayout.setVisibility(View.VISIBLE);
			String icon = App.getBareFileId(user.getRelation().getMasterAvatar());
			if (!StringUtil.isBlank(icon)) {
				masterAvatarView.loadImage(icon, false, 10, tag);
			}
			masterNicknameView.setText(user.getRelation().getMasterNickname());

			if (!TextUtils.isEmpty(user.getRelation().getMasterOrg())) {
				showText(R.id.mater_org_name_tv, user.getRelation().getMasterOrg());
				showView(R.id.mater_org_name_tv);
			} else {
				hideView(R.id.mater_org_name_tv);
			}

			String brithday = user.getRelation().getMasterBirthDay();
			String consellation = "";
			// The age starts as the raw birthday string, so a birthday without '-' is shown
			// verbatim before the age label.
			String age = brithday;
			if (!StringUtil.isBlank(brithday)) {
				try {
					consellation = ConstellationUtil.calculateConstellation(brithday);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (!StringUtil.isBlank(brithday) && brithday.indexOf("-") != -1) {
					age = brithday.substring(0, brithday.indexOf("-"));
					Calendar a = Calendar.getInstance();
					int year = a.get(Calendar.YEAR);
					int years = year - NumberUtil.parseInt(age, 0);
					age = "" + (years);
				}

				// With an age of 30 the text is "30" followed by the age string and " | ", and the
				// constellation goes in its own view after it.
				showText(R.id.master_tv_age, age + getString(R.string.age) + " | ");
				showText(R.id.master_tv_constellations, consellation);
			} else {
				showText(R.id.master_tv_age, "");
				showText(R.id.master_tv_constellations, "");
			}

			if (user.getRelation().getMasterVauthed() == 1) {
				setBackgroundRes(R.id.master_vauth, R.drawable.icon_v_small);
			} else {
				hideView(R.id.master_vauth);
			}

			String masterhonor = user.getRelation().getMasterHalloffame();
			if (!StringUtil.isEmpty(masterhonor)) {
				// Only the exact value "1" shows the hall-of-fame mark; empty or any other value
				// hides it.
				if (masterhonor.equals("1")) {
					showView(R.id.master_honor_halloffame);
				} else {
					hideView(R.id.master_honor_halloffame);
				}
			} else {
				hideView(R.id.master_honor_halloffame);
			}

			DataUtils.setVip(user.getRelation().getMasterViplevel(), masterVipIcon, false);
			findViewById(R.id.master_tv_sex).setBackgroundResource(GenderViewUtil.getSexIcon(user.getRelation().getMasterSex()));
		} else {
			masterLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The block is visible only when a jid is present and recordCount is above zero.
	 */
	public void updateRecordBlock() {
		if (user != null && user.getJid() != null && user.getJid().length() > 0) {
			if (recordCount > 0) {
				recordBlock.setVisibility(View.VISIBLE);
			} else {
				recordBlock.setVisibility(View.GONE);
			}
		} else {
			recordBlock.setVisibility(View.GONE);
		}
	}

	/**
	 * The order matters. instance is set first; views are bound before any section is filled; the
	 * extra-info receiver is registered before the request is broadcast, so the reply cannot
	 * arrive unheard. Without a "user" extra nothing is bound or requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		App.registerActivity(this, tag);

		setTitleBarActivityContentView(R.layout.friend_info);

		user = (User) getIntent().getSerializableExtra("user");

		if (user != null) {
			String sex = user.getSex();
			// App.myVcard must be non-null here; a null sex on the shown user leaves sameSex
			// false.
			if (sex != null && sex.equals(App.myVcard.getSex())) {
				sameSex = true;
			}

			getMyRecordMessage();

			initViews();
			initPhotoViews();
			updateProfileSections();
			// Clearing the flag just before the check makes every create take the request path.
			user.setGotExtendData(false);
			if (!user.isGotExtendData()) {
				registerExtraInfoReceiver();
				requestExtraInfo();
			} else {
				showFullProfile();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Stops playback so audio does not continue off-screen, dismisses any loading progress, and
	 * releases the bitmaps cached under this screen's tag.
	 */
	@Override
	protected void onStop() {
		App.getApplication(FriendInfo.this).getBitmapCache().releaseImages(false, tag);
		dismissLoadingProgress();
		stopPlayAudio();
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		prepareOnStart();
		refreshOnStart();
		showNoteName();
	}

	/**
	 * The title bar setup is repeated on each resume, before super.onResume.
	 */
	@Override
	protected void onResume() {
		setupView(findViewById(R.id.title_bar));
		super.onResume();
	}

	private void prepareOnStart() {
	}

	private void refreshOnStart() {
	}

	final void refreshGiftView() {

	}

	/**
	 * The voice sections show only when the intro has a non-empty file URL; getVoiceintro must not
	 * return null. Showing them resets the state to stopped, which sets the play icon and the idle
	 * label.
	 */
	public void UpdateVoiceUI() {
		Voiceintro voiceIntro = user.getVoiceintro();
		if (voiceIntro.getVoiceFileUrl() != null && voiceIntro.getVoiceFileUrl().length() > 0) {
			popularityVoiceLayout.setVisibility(View.VISIBLE);
			addedVoiceLayout.setVisibility(View.VISIBLE);
			voiceScoreView.setText("" + voiceIntro.getVoiceScore());
			voicePlayState = voiceStateStopped;
			UpdateVoicePlayUI();
		} else {
			popularityVoiceLayout.setVisibility(View.GONE);
			addedVoiceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Joins interest names with two spaces, each followed by them, so "A" and "B" give "A  B  ".
	 * Also records whether any exist, for updateMoreVisibility.
	 */
	public void updateInterestUI() {
		if (user != null && user.getInterests() != null && user.getInterests().size() > 0) {
			String str = "";
			for (Interest interest : user.getInterests()) {
				str = str + interest.getInterest_name() + "  ";
			}
			showView(interestLayout);
			interestTextView.setText(str);
			hasInterests = true;
		} else {
			hasInterests = false;
			goneView(interestLayout);
		}

	}

	public static void clearInviteState() {
		inviteSent = false;
	}

	/**
	 * The "more" entry is hidden only when marriage status, interests, position, job name, weight
	 * and height are all empty. getJob must not return null.
	 */
	private void updateMoreVisibility(User u) {
		if (StringUtil.isBlank(u.getMarriystatus()) && !hasInterests && StringUtil.isBlank(u.getPosition()) && StringUtil.isBlank(u.getJob().getname()) && StringUtil.isBlank(u.getWeight()) && StringUtil.isBlank(u.getHeight())) {
			goneView(findViewById(R.id.friend_more));
		} else {
			showView(findViewById(R.id.friend_more));
		}
	}

	/**
	 * Shows or hides the height, weight, marriage and interest rows one by one from the shared
	 * user. It does nothing when user is null.
	 */
	public void updateMoreUI() {
		if (user != null) {
			moreCount = 0;
			moreAnchorView = null;
			if (!StringUtil.isBlank(user.getHeight())) {
				highlightView(heightView);
				showView(R.id.height_layout);
				heightView.setText(user.getHeight());
			} else {
				hideView(R.id.height_layout);
			}

			if (!StringUtil.isBlank(user.getWeight())) {
				highlightView(weightView);
				showView(R.id.weight_layout);
				weightView.setText(user.getWeight());
			} else {
				hideView(R.id.weight_layout);
			}

			if (!StringUtil.isBlank(user.getMarriystatus())) {
				showView(R.id.marriage_layout);
				highlightView(marriageView);
				marriageView.setText(user.getMarriystatus());
			} else {
				hideView(R.id.marriage_layout);
			}
			if (user.getInterests() != null && user.getInterests().size() > 0) {
				String str = "";
				for (Interest interest : user.getInterests()) {
					str = str + interest.getInterest_name() + "  ";
				}
				showView(interestLayout);
				interestTextView.setText(str);
				highlightView(interestLayout);
			} else {
				hideView(interestLayout);
			}

		}

	}

	/**
	 * Unregisters the extra-info receiver before finishing; the shared user is cleared only after
	 * super.finish() returns.
	 */
	@Override
	public void finish() {
		instance = null;
		unregisterExtraInfoReceiver();
		super.finish();
		FriendInfo.user = null;
	}

	/**
	 * Clears the shared state like finish, but unregisters the six state receivers instead of the
	 * extra-info receiver.
	 */
	@Override
	public void myNoTranstionFinish() {
		instance = null;
		try {
			unregisterReceiver(favoriteStateReceiver);
			unregisterReceiver(favoriteChangeReceiver);
			unregisterReceiver(subscribeStateReceiver);
			unregisterReceiver(profileReceiver);
			unregisterReceiver(blackListStateReceiver);
			unregisterReceiver(unsubscribeStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		FriendInfo.user = null;
		super.myNoTranstionFinish();
	}

	public void updateAppraiseUI() {

	}

	final void refreshAppraiseView() {

	}

	/**
	 * Binds every view and wires clicks to this activity. The subscribe button starts unclickable,
	 * until updateActionButtons enables it. The note-name row follows the favorite flag.
	 * timerFormat is loaded last, and updateVoiceTimer needs it.
	 */
	private void initViews() {
		hideTitleBar();
		setSligConfig(SligConfig.NON);

		hideRightButton(true);

		findViewById(R.id.square_button).setVisibility(View.GONE);
		findViewById(R.id.square_button).setOnClickListener(new SquareButtonListener(this));
		setupView(findViewById(R.id.title_bar));

		honorVipIcon = (ImageView) findViewById(R.id.honor_vip);
		honorVauthIcon = (ImageView) findViewById(R.id.honor_vauthor);
		vauthHintView = (TextView) findViewById(R.id.vauthor_hint);

		honorVipIcon.setOnClickListener(this);
		messageHintIcon = (ImageView) findViewById(R.id.iv_message_hint);

		hallOfFameIcon = (ImageView) findViewById(R.id.honor_halloffame);
		hallOfFameIcon.setOnClickListener(this);
		glamourRankIcon = (ImageView) findViewById(R.id.global_glmour_rank);
		glamourRankIcon.setOnClickListener(this);
		greetRankIcon = (ImageView) findViewById(R.id.global_greet_rank);
		greetRankIcon.setOnClickListener(this);

		noteNickLayout = (RelativeLayout) findViewById(R.id.note_nick_layout);
		noteNickLayout.setOnClickListener(this);
		noteNameView = (TextView) findViewById(R.id.tv__note_name);

		if (user.isFavorite()) {
			noteNickLayout.setVisibility(View.VISIBLE);
		} else {
			noteNickLayout.setVisibility(View.GONE);
		}

		masterLayout = (LinearLayout) findViewById(R.id.master_base_layout);
		masterAvatarView = (NetworkedCacheableImageView) findViewById(R.id.master_avatar);
		masterNicknameView = (TextView) findViewById(R.id.master_nickname);
		findViewById(R.id.master_base_info).setOnClickListener(this);

		titleBarView = (TextView) findViewById(R.id.title_bar);
		nickView = (TextView) findViewById(R.id.tv_nickname);
		sexView = (TextView) findViewById(R.id.tv_sex);
		rangeView = (TextView) findViewById(R.id.view_range);
		locationView = (TextView) findViewById(R.id.tv_location);
		signatureView = (TextView) findViewById(R.id.tv_signature);
		idView = (TextView) findViewById(R.id.tv_id);
		onlineView = (TextView) findViewById(R.id.online);
		onlineIcon = (ImageView) findViewById(R.id.online_img);
		occupationView = (TextView) findViewById(R.id.et_occupation);
		jobView = (TextView) findViewById(R.id.et_job);
		jobLayout = (RelativeLayout) findViewById(R.id.layout_job);
		interestLayout = (RelativeLayout) findViewById(R.id.interest_layout);
		offlineMsgIcon = (ImageView) findViewById(R.id.btn_offline_msg_icon);
		offlineMsgTextView = (TextView) findViewById(R.id.btn_offline_msg_text);
		datingIcon = (ImageView) findViewById(R.id.btn_dating_icon);
		datingTextView = (TextView) findViewById(R.id.btn_dating_text);
		notifyTextView = (TextView) findViewById(R.id.btn_notify_text);
		appraiseButton = (TextView) findViewById(R.id.btn_appraise);
		appraiseButton.setOnClickListener(this);

		birthdayView = (TextView) findViewById(R.id.view_brithday);
		constellationView = (TextView) findViewById(R.id.view_constellation);

		appraiseTitleView = (TextView) findViewById(R.id.apppraise_title);
		heightView = (TextView) findViewById(R.id.et_height);
		weightView = (TextView) findViewById(R.id.et_weight);
		marriageView = (TextView) findViewById(R.id.et_marriage);
		interestTextView = (TextView) findViewById(R.id.friend_interest_text);
		meachIdView = (TextView) findViewById(R.id.tv_meachid);
		favoritesCountView = (TextView) findViewById(R.id.friend_favorites_count_text1);
		favoritesAddButton = (LinearLayout) findViewById(R.id.frend_favorites_add_btn);
		favoritesAddTextView = (TextView) findViewById(R.id.friend_favorites_add_text);
		vipIcon = (ImageView) findViewById(R.id.tv_isvip);
		appraiseJumpIcon = (ImageView) findViewById(R.id.appraise_jump);

		receivedGiftTitleView = (TextView) findViewById(R.id.chat_received_gift_title);
		receivedGiftContentLayout = (LinearLayout) findViewById(R.id.chat_received_gift_content_view);
		receivedGiftJumpIcon = (ImageView) findViewById(R.id.chat_received_gift_jump);

		popularityEvaluationLayout = (LinearLayout) findViewById(R.id.popularity_evaluation_layout);
		footerLayout = (LinearLayout) findViewById(R.id.footer_viewe);

		findViewById(R.id.btn_offline_msg).setOnClickListener(this);
		findViewById(R.id.btn_dating).setOnClickListener(this);
		findViewById(R.id.btn_notify).setOnClickListener(this);
		findViewById(R.id.btn_report).setOnClickListener(this);
		findViewById(R.id.view_back).setOnClickListener(this);
		// Taps on the subscribe button are ignored until updateActionButtons sets it clickable
		// again.
		findViewById(R.id.btn_notify).setClickable(false);
		receivedGiftContentLayout.setOnClickListener(this);

		recordBlock = (RelativeLayout) findViewById(R.id.friend_record_block);
		appraiseView = (RelativeLayout) findViewById(R.id.chat_apppraise_view);
		giftView = (RelativeLayout) findViewById(R.id.chat_received_gift_view);
		popularityVoiceLayout = (LinearLayout) findViewById(R.id.popularity_voice_layout);
		voiceScoreView = (TextView) findViewById(R.id.added_voice_score_text);
		addedVoiceLayout = (RelativeLayout) findViewById(R.id.added_voice_Introduction);
		playVoiceFileButton = (LinearLayout) findViewById(R.id.play_voice_file_btn);
		playVoiceStateIcon = (ImageView) findViewById(R.id.play_voice_state_icon);
		playVoiceTimeView = (TextView) findViewById(R.id.play_voice_time_text);
		playVoiceFileButton.setOnClickListener(this);
		addedVoiceLayout.setOnClickListener(this);
		recordBlock.setOnClickListener(this);
		favoritesAddButton.setOnClickListener(this);

		bindWeiboBar = (LinearLayout) findViewById(R.id.bind_weibo);
		bindWeiboLayout = (RelativeLayout) findViewById(R.id.bind_weibo_layout);
		bindWeiboSuccessView = (TextView) findViewById(R.id.bind_weibo_succee);
		unbindWeiboView = (TextView) findViewById(R.id.unBind_weibo);
		weiboIcon = (ImageView) findViewById(R.id.weibo_icon);
		masterVipIcon = (ImageView) findViewById(R.id.master_vip_state);

		findViewById(R.id.popularity_vauthor_layout).setOnClickListener(this);

		popularityHonorLayout = (LinearLayout) findViewById(R.id.popularity_honor_layout);

		// Loading progress shown by this screen cannot be cancelled by the user.
		setLoadingProgressCancelAble(false);
		timerFormat = getResources().getString(R.string.timer_format);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.view_back:
				finish();
				break;
			// Needs network. The action is unsubscribe when the subscription is "to" and subscribe
			// otherwise, then a progress spinner is shown.
			case R.id.btn_notify:
				if (App.isNetAviable()) {
					if (user.getSubscription().equals("to")) {
						Intent intent = new Intent(Events.ACTION_REQUEST_UNSUBSCRIBE_USER);
						intent.putExtra("jid", user.getJid());
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent(Events.ACTION_REQUEST_SUBSCRIBE_USER);
						intent.putExtra("jid", user.getJid());
						sendBroadcast(intent);
					}
					showLoadingProgress();
				}
				break;
			// If a dating record for this jid already exists, the chat opens on it with CLEAR_TOP.
			// Otherwise, online and logged in, only the static inviteSent flag is set.
			case R.id.btn_dating:
				DateRecords tempdatingRecord = App.getDatingRecordFromTaskList(user.getJid());
				if (tempdatingRecord != null) {
					Intent intent = new Intent(this, ChatMain.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("info", tempdatingRecord);
					startMyActivity(intent);
				} else {
					if (App.isNetAviable() && App.isLogined() && !inviteSent) {
						inviteSent = true;
					}
				}
				break;
			case R.id.btn_report:
				showActionDialog();
				break;
			// Toggles the favorite state by broadcasting add or delete for this jid; nothing
			// happens when offline or logged out.
			case R.id.frend_favorites_add_btn: {
				if (App.isNetAviable() && App.isLogined()) {
					if (user.isFavorite()) {
						Intent intent = new Intent(Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
						intent.putExtra("jid", user.getJid());
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
						intent.putExtra("jid", user.getJid());
						sendBroadcast(intent);
					}
				}
			}
				break;
			// When no file exists at voicePath, a download of the intro URL into App.AUDIO_PATH is
			// requested. Otherwise the tap plays when stopped and stops when playing.
			case R.id.play_voice_file_btn: {
				if (!new File(voicePath).exists()) {
					if (user.getVoiceintro().getVoiceFileUrl() != null) {
						Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
						intent.putExtra("fileUrl", user.getVoiceintro().getVoiceFileUrl());
						intent.putExtra("filePath", App.AUDIO_PATH);
						sendBroadcast(intent);
					}
				} else {
					if (voicePlayState == voiceStateStopped) {
						playVoice(voicePath);
					} else if (voicePlayState == voiceStatePlaying) {
						stopPlayAudio();
					}
				}
			}
				break;
			case R.id.honor_halloffame: {
				UmengUtils.logEvent(this, "CLICK_CELEBRITY_ICON", null, null);
				startTitleBarActivity(new Intent(this, HallOfFameActivity.class));
			}
				break;
			case R.id.global_greet_rank2:
				WebViewManager.getInstance().gotoPlayMeachActivity(this, "qyzhongb");
				break;
			case R.id.global_greet_rank:
				WebViewManager.getInstance().gotoPlayMeachActivity(this, WebViewManager.GLOBAL_TITLES_GREETE);
				break;
			case R.id.global_glmour_rank:
				WebViewManager.getInstance().gotoPlayMeachActivity(this, WebViewManager.GLOBAL_TITLES_GLAMOUR);
				break;
			case R.id.honor_vip:
				UmengUtils.logEvent(this, "ENTER_VIP_PRIVILEGE", null, null);
				PropActionHelper.showVipPrivilege(this, user.getViplevel() + "");
				break;
			case R.id.popularity_vauthor_layout:
				UmengUtils.logEvent(this, "VIEW_MEMBER_CERTIFICATION", null, null);
				startMyActivity(new Intent(this, NewVauthActivity.class));
				break;
			// A master jid equal to the viewer's own opens the viewer's own profile. Otherwise a
			// User holding only the master jid goes to NewFriendInfo.
			case R.id.master_base_info:
				if (user != null && user.getRelation().getMasterJid() != null) {
					Intent intent;
					if (user.getRelation().getMasterJid().equals(App.myVcard.getJid())) {
						intent = new Intent(this, NewPersonInfo.class);
					} else {
						User masterFriend = new User();
						masterFriend.setJid(user.getRelation().getMasterJid());
						intent = new Intent(this, NewFriendInfo.class);
						intent.putExtra("user", masterFriend);
						// An open NewFriendInfo is reused: it gets the master and this screen
						// finishes. The break leaves the switch, so no new activity starts.
						if (NewFriendInfo.instance != null) {
							NewFriendInfo.instance.reSetUser(masterFriend);
							finish();
							break;
						}
					}

					startMyActivity(intent);
				}
				break;
			case R.id.note_nick_layout:
				Intent intent = new Intent(this, InputActivity.class);
				intent.putExtra("editType", InputActivity.EDIT_NOTE_NAME);
				intent.putExtra("user", user);
				startMyActivity(intent);
				break;
			case R.id.btn_appraise: {
				Intent appraiseIntent = new Intent(this, AppraiseInfo.class);
				appraiseIntent.putExtra("jid", user.getJid());
				appraiseIntent.putExtra("ishow", false);
				startMyActivity(appraiseIntent);
				break;
			}
			// Opens the gift list screen, then broadcasts a request for this user's gifts.
			case R.id.chat_received_gift_content_view: {
				startMyActivity(new Intent(this, MarryRecieveGiftsAcivity.class));
				Intent giftListIntent = new Intent(Events.ACTION_REQUEST_USER_GIFT_LIST);
				giftListIntent.putExtra("jid", user.getJid());
				sendBroadcast(giftListIntent);
				break;
			}
			case R.id.bind_weibo_layout:
				showWeibo();
				break;
			case R.id.btn_offline_msg:
				if (App.isNetAviable() && !App.isLogined()) {
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens an in-app web page whose address is built from the user's bound weibo uid.
	 */
	public void showWeibo() {
		Intent intent = new Intent(App.ctx, WebViewActivity.class);
		WebPageConfig config = new WebPageConfig();
		String url = "http://m.weibo.cn/" + user.getWeibo_uid();
		config.setUrl(url);
		intent.putExtra("config", config);
		startMyActivity(intent);
	}

	/**
	 * The message is the success prefix, then msg, then the notice-list suffix. App.isUseNewDialog
	 * picks between the older AlertDialogUtil and AlertDialogCreator.
	 */
	void showSubscribeSuccessDialog(String msg) {
		String message = getString(R.string.setting_subscribe_online_notice_subscribe_success) + msg + getString(R.string.setting_subscribe_notice_list_item_text);
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice), message);
			dialog.setLeftButtonName(getString(R.string.dialog_accp));
			dialog.setLeftKeyListener(new DialogDismissListener(this, dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();
		}
	}

	/**
	 * The message wraps the user's nick in a prefix and suffix; the older dialog's left button
	 * goes to UnsubscribeConfirmListener.
	 */
	final void showUnsubscribeDialog() {
		String msg = getString(R.string.setting_subscribe_online_notice_unsubscribe_prefix) + user.getNick() + getString(R.string.setting_subscribe_online_notice_unsubscribe_sufix);
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.setting_unsubscribe_title), msg);
			dialog.setLeftButtonName(getString(R.string.dialog_accp));
			dialog.setLeftKeyListener(new UnsubscribeConfirmListener(this, dialog));
			dialog.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			creator.setMessage(msg);
			creator.setTitle(getString(R.string.setting_unsubscribe_title));
			creator.showDialog();
		}
	}

	/**
	 * Both dialog kinds are built up front with the "not open" message and adjusted per code; only
	 * the one chosen by App.isUseNewDialog is shown.
	 */
	void showSubscribeErrorDialog(int code) {
		AlertDialogUtil dialog = new AlertDialogUtil(this, false, false, getString(R.string.setting_subscribe_online_notice), getString(R.string.string_friend_info_super_subscribe_no_open), null);
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
		creator.setMessage(getString(R.string.string_friend_info_super_subscribe_no_open));
		creator.setTitle(getString(R.string.setting_subscribe_online_notice));

		switch (code) {
			// Code 407 returns before either dialog is shown.
			case 407:
				return;
			// 408 switches both messages to the "subscription full" text and gives the older
			// dialog accept and cancel buttons.
			case 408: {
				dialog.setMessage(getString(R.string.string_friend_info_subscribe_full));
				creator.setMessage(getString(R.string.string_friend_info_subscribe_full));
				creator.setLeftKeyListener(new SubscribeFullDialogListener(this, creator, dialog));
				dialog.setLeftKeyListener(new SubscribeFullCancelListener(this, dialog));
				dialog.setLeftButtonName(getString(R.string.dialog_accp));
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new SubscribeFullRightListener(this, dialog));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

			}
				break;
			// 409 keeps the default message and adds cancel and confirm listeners; any other code
			// shows the default message unchanged.
			case 409: {
				dialog.setRightButtonName(getString(R.string.dialog_cancel));
				dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				dialog.setRightKeyListener(new SubscribeDeniedRightListener(this, dialog));
				dialog.setLeftKeyListener(new SubscribeDeniedLeftListener(this, dialog));
				creator.setLeftKeyListener(new SubscribeDeniedCreatorListener(this, creator));
				break;

			}
			default:
				break;
		}

		if (!App.isUseNewDialog) {
			dialog.showDialog();
		} else {
			creator.showDialog();
		}

	}

	private void highlightView(View target) {
	}

	/**
	 * The favorite button is always made visible; only its label and the collector count depend on
	 * the state.
	 */
	public void update_Collect_UI(boolean isCollect) {
		favoritesAddButton.setVisibility(View.VISIBLE);
		if (isCollect) {
			favoritesAddTextView.setText(R.string.string_cancel_collect);
		} else {
			favoritesAddTextView.setText(R.string.string_add_collect);
		}

		favoritesCountView.setText("" + user.getCollectingnum());

	}

	public void getMyRecordMessage() {

	}

	/**
	 * A non-empty id must contain '@': "abc@host" gives "abc", but without one indexOf returns -1
	 * and substring throws. Null or empty gives "".
	 */
	public String getSubJid(String meachId) {
		return meachId != null && meachId.length() > 0 ? meachId.substring(0, meachId.indexOf("@")) : "";
	}

	/**
	 * prepare() failures are logged and the player is released without being started. Switching to
	 * playing starts the timer loop through UpdateVoicePlayUI.
	 */
	void playVoice(String path) {
		// A new player is created on each call, and the field is cleared again if setDataSource or
		// prepare fails.
		mediaPlayer = new MediaPlayer();
		boolean prepared = false;
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			prepared = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!prepared) {
			mediaPlayer.release();
			mediaPlayer = null;
			return;
		}
		mediaPlayer.setLooping(false);
		mediaPlayer.start();

		// The completion and error listeners are attached after start, and the state switch then
		// drives the icon and timer.
		mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
		mediaPlayer.setOnErrorListener(new VoiceErrorListener(this));
		voicePlayState = voiceStatePlaying;
		UpdateVoicePlayUI();
	}

	/**
	 * Does nothing when no player exists. Otherwise it stops if playing, then resets, releases and
	 * clears the player before the UI is switched to stopped, which also cancels the timer.
	 */
	public void stopPlayAudio() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			voicePlayState = voiceStateStopped;
			UpdateVoicePlayUI();
		}
	}

	/**
	 * Only the playing and stopped values change the icon; any other state leaves it as it was but
	 * still updates the timer.
	 */
	public void UpdateVoicePlayUI() {
		if (voicePlayState == voiceStatePlaying) {
			playVoiceStateIcon.setBackgroundResource(R.drawable.setting_button_small_stop);
		} else if (voicePlayState == voiceStateStopped) {
			playVoiceStateIcon.setBackgroundResource(R.drawable.setting_button_small_play);
		}
		updateVoiceTimer();
	}

	private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	private final Handler voiceHandler = new Handler();
	private String timerFormat;
	private Runnable voiceTimerTask = new VoiceTimerTask(this);

	/**
	 * With a 65000 ms duration and a 20000 ms position the remaining time is 45 s, formatted from
	 * 0 and 45 with timerFormat. While playing, the task is posted again each call; when stopped,
	 * pending posts are removed and the idle label shown.
	 */
	final void updateVoiceTimer() {
		try {
			int curSec = getVoiceRemainingSeconds();
			String min = String.format(timerFormat, curSec / 60, curSec % 60);
			if (voicePlayState == voiceStatePlaying) {
				voiceHandler.postDelayed(voiceTimerTask, 500);
				playVoiceTimeView.setText(min);
			} else if (voicePlayState == voiceStateStopped) {
				voiceHandler.removeCallbacks(voiceTimerTask);
				playVoiceTimeView.setText(R.string.string_play_voice_text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both values are whole seconds from integer division. Without a player both default to 1, so
	 * the result is 0.
	 */
	private int getVoiceRemainingSeconds() {
		int totalSec = 1;
		int curSec = 1;
		if (mediaPlayer != null) {
			totalSec = mediaPlayer.getDuration() / 1000;
			curSec = mediaPlayer.getCurrentPosition() / 1000;
		}
		return totalSec - curSec;
	}

	final void requestUserInfo() {
		Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_INFOMATION);
		intent.putExtra("jid", user.getJid());
		sendBroadcast(intent);
	}

	/**
	 * The first item reads remove or add depending on whether the user is blacklisted, and the
	 * second is report; BlackListItemListener gets the choice.
	 */
	private void showActionDialog() {
		String[] items = { user.isInblacklist() ? getString(R.string.string_del_black_list_dalog_title) : getString(R.string.string_add_black_list), getString(R.string.string_report_user) };
		actionDialog = new AlertDialogUtil(this, true, false, user.getNick(), items);
		actionDialog.setItemListener(new BlackListItemListener(this));
		actionDialog.setPostiveButtonName(getString(R.string.dialog_cancel));
		actionDialog.showDialog();
	}

	final void dismissActionDialog() {
		if (actionDialog != null) {
			actionDialog.dismissDialog();
		}
	}

	/**
	 * The positive button carries the cancel label and the negative button the add-to-blacklist
	 * label; each has its own listener.
	 */
	final void showBlackListDialog() {
		blackListDialog = new AlertDialogUtil(this, true, false, getString(R.string.string_add_black_list_dalog_title), getString(R.string.string_add_black_list_dalog_msg));
		blackListDialog.setPostiveButtonName(getString(R.string.dialog_cancel));
		blackListDialog.setNegativeButtonName(getString(R.string.string_add_black_list_dalog_left));
		blackListDialog.setPostiveButtonListener(new BlackListPositiveListener(this));
		blackListDialog.setNegativeButtonListener(new BlackListNegativeListener(this));
		blackListDialog.showDialog();
	}

	final void dismissBlackListDialog() {
		if (blackListDialog != null) {
			blackListDialog.dismissDialog();
		}
	}

	final void addBlackList() {
		Intent intent = new Intent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST);
		intent.putExtra("jid", user.getJid());
		sendBroadcast(intent);
	}

	final void removeBlackList() {
		Intent intent = new Intent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST);
		intent.putExtra("jid", user.getJid());
		sendBroadcast(intent);
	}

	/**
	 * Unlike onStop, releases this screen's cached images with true; unregisterExtraInfoReceiver
	 * may have already run in finish, and its catch handles that.
	 */
	@Override
	protected void onDestroy() {
		App.getApplication(FriendInfo.this).getBitmapCache().releaseImages(true, tag);
		unregisterExtraInfoReceiver();
		super.onDestroy();
	}

	/**
	 * Binds the five apprentice slots and their frames before sizePhotoViews sets their
	 * dimensions, then wires the organization and photos rows.
	 */
	private void initPhotoViews() {
		photoView1 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon1);
		photoView2 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon2);
		photoView3 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon3);
		photoView4 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon4);
		photoView5 = (NetworkedCacheableImageView) findViewById(R.id.photos_icon5);

		orgIconView = (NetworkedCacheableImageView) findViewById(R.id.base_org_icon);

		photoLayout1 = (FrameLayout) findViewById(R.id.photos_layout1);
		photoLayout2 = (FrameLayout) findViewById(R.id.photos_layout2);
		photoLayout3 = (FrameLayout) findViewById(R.id.photos_layout3);
		photoLayout4 = (FrameLayout) findViewById(R.id.photos_layout4);
		photoLayout5 = (FrameLayout) findViewById(R.id.photos_layout5);

		apprenticeCountView = (TextView) findViewById(R.id.apprentice_count);

		crownLayout = (LinearLayout) findViewById(R.id.crown_layout);

		sizePhotoViews();

		setViewOnclickListener(R.id.org_info_layout, new OrganizationClickListener(this));
		setViewOnclickListener(R.id.photos_layout, new PhotosClickListener(this));
	}

	/**
	 * Rounds to the nearest pixel: 35 dp at density 3 gives 105.5, cast to 105. A dp of exactly 0
	 * returns 0 without reading the display metrics.
	 */
	private int dpToPx(Context context, float dp) {
		return dp == 0 ? 0 : (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	private void sizePhotoViews() {
		// Five equal slots with 14 * density px removed from each, so density 1.5 removes 21 px here
		// as below. For example, 1080 px at density 3 gives 216 - 42 = 174 for the frame and 132
		// for the image.
		int width = App.screen_width / 5 - (int) (App.density * 14);
		// One LayoutParams object is shared by all five frames, and another by the five images.
		LinearLayout.LayoutParams partentParams = new LinearLayout.LayoutParams(width, width);
		photoLayout1.setLayoutParams(partentParams);
		photoLayout2.setLayoutParams(partentParams);
		photoLayout3.setLayoutParams(partentParams);
		photoLayout4.setLayoutParams(partentParams);
		photoLayout5.setLayoutParams(partentParams);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width - 14 * App.density), (int) (width - 14 * App.density));
		photoView1.setLayoutParams(params);
		photoView2.setLayoutParams(params);
		photoView3.setLayoutParams(params);
		photoView4.setLayoutParams(params);
		photoView5.setLayoutParams(params);
	}

	/**
	 * The dedup key joins the file id with the view's hash, so the same id can still load into a
	 * different view.
	 */
	private void loadPhoto(String photo, NetworkedCacheableImageView cachedImageView) {
		if (!StringUtil.isEmpty(photo)) {
		}

		// each url is loaded only once per view
		if (!isUrlLoaded(photo + cachedImageView.hashCode())) {
			// The key is recorded before the load starts; loadedUrls is never cleared here, so a
			// later call for the same pair does nothing.
			addLoadedUrl(photo + cachedImageView.hashCode());
			cachedImageView.loadImage(photo, false, 10, tag);
		}

	}

	/**
	 * Fills up to five apprentice avatars and the count line, using the female wording when sex is
	 * "female"; getSex must not return null. With no apprentices, the title and photo row are
	 * hidden.
	 */
	private void updateApprenticeUI() {
		ArrayList<String> apprentices = user.getApprentices();
		if (apprentices != null && apprentices.size() > 0) {
			showView(R.id.apprentice_title);
			findViewById(R.id.photos_layout).setVisibility(View.VISIBLE);
			String str = String.format(getString(R.string.string_user_apprentice), "" + user.getApprenticesCount());
			if (user.getSex().equals("female")) {
				str = String.format(getString(R.string.string_user_apprentice_female), "" + user.getApprenticesCount());
			}
			apprenticeCountView.setText(str);
			String photo1 = null;
			String photo2 = null;
			String photo3 = null;
			String photo4 = null;
			String photo5 = null;
			// Entries past the fifth are ignored. Each non-empty entry is reduced to its bare file
			// id; empty entries stay as they are.
			for (int i = 0; i < apprentices.size(); i++) {
				if (i == 0) {
					photo1 = apprentices.get(i);

					if (!StringUtil.isEmpty(photo1)) {
						photo1 = App.getBareFileId(photo1);
					}
				} else if (i == 1) {
					photo2 = apprentices.get(i);

					if (!StringUtil.isEmpty(photo2)) {
						photo2 = App.getBareFileId(photo2);
					}
				} else if (i == 2) {
					photo3 = apprentices.get(i);

					if (!StringUtil.isEmpty(photo3)) {
						photo3 = App.getBareFileId(photo3);
					}
				} else if (i == 3) {
					photo4 = apprentices.get(i);

					if (!StringUtil.isEmpty(photo4)) {
						photo4 = App.getBareFileId(photo4);
					}
				} else if (i == 4) {
					photo5 = apprentices.get(i);

					if (!StringUtil.isEmpty(photo5)) {
						photo5 = App.getBareFileId(photo5);
					}
				}
			}
			// A slot with no entry becomes INVISIBLE rather than GONE, so with three apprentices
			// slots four and five keep their space.
			if (photo1 != null) {
				photoLayout1.setVisibility(View.VISIBLE);
				photoView1.setVisibility(View.VISIBLE);
				loadPhoto(photo1, photoView1);
			} else {
				photoLayout1.setVisibility(View.INVISIBLE);
				photoView1.setVisibility(View.INVISIBLE);
			}

			if (photo2 != null) {
				photoLayout2.setVisibility(View.VISIBLE);
				photoView2.setVisibility(View.VISIBLE);
				loadPhoto(photo2, photoView2);
			} else {
				photoLayout2.setVisibility(View.INVISIBLE);
				photoView2.setVisibility(View.INVISIBLE);
			}

			if (photo3 != null) {
				photoLayout3.setVisibility(View.VISIBLE);
				photoView3.setVisibility(View.VISIBLE);
				loadPhoto(photo3, photoView3);
			} else {
				photoLayout3.setVisibility(View.INVISIBLE);
				photoView3.setVisibility(View.INVISIBLE);
			}

			if (photo4 != null) {
				photoLayout4.setVisibility(View.VISIBLE);
				photoView4.setVisibility(View.VISIBLE);
				loadPhoto(photo4, photoView4);
			} else {
				photoLayout4.setVisibility(View.INVISIBLE);
				photoView4.setVisibility(View.INVISIBLE);
			}

			if (photo5 != null) {
				photoLayout5.setVisibility(View.VISIBLE);
				photoView5.setVisibility(View.VISIBLE);
				loadPhoto(photo5, photoView5);
			} else {
				photoLayout5.setVisibility(View.INVISIBLE);
				photoView5.setVisibility(View.INVISIBLE);
			}

		} else {
			hideView(R.id.apprentice_title);
			findViewById(R.id.photos_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * An open organization detail screen is finished before a new one starts for this organization
	 * id; nothing happens without an id.
	 */
	final void openOrganization() {
		if (user.getOrganization() != null && !StringUtil.isEmpty(user.getOrganization().getId())) {
			if (OrganizationDetailActivity.detailinstance != null) {
				OrganizationDetailActivity.detailinstance.finish();
			}
			Intent it = new Intent(this, OrganizationDetailActivity.class);
			it.putExtra("id", user.getOrganization().getId());
			startMyActivity(it);
		}
	}

	/**
	 * A non-null organization shows its logo, name, level, leader badge and crowns, and the row's
	 * tag holds the organization id; without one, the title and row are hidden.
	 */
	private void updateOrganizationUI() {
		if (user != null) {
			VcardOrg org = user.getOrganization();
			if (org != null) {
				showView(R.id.org_ttle);
				showView(R.id.org_info_layout);
				findViewById(R.id.org_info_layout).setTag(org.getId());
				loadPhoto(App.getBareFileId(org.getLogo()), orgIconView);
				showText(R.id.org_nname, org.getName());
				// A level of 0 or more is shown as "LV" plus the number; a negative level hides
				// the label.
				if (org.getLevelNum() >= 0) {
					showText(R.id.org_level, "LV" + org.getLevelNum());
				} else {
					hideView(R.id.org_level);
				}
				// Title "1" and title "2" each get their own badge image; any other title hides
				// the badge. getTitle must not return null.
				if (org.getTitle().equals("1")) {
					findViewById(R.id.org_is_boss).setBackgroundResource(R.drawable.underworld_bangzhu_big);
					showView(R.id.org_is_boss);
				} else if (org.getTitle().equals("2")) {
					findViewById(R.id.org_is_boss).setBackgroundResource(R.drawable.underworld_fubangzhu_big);
					showView(R.id.org_is_boss);
				} else {
					hideView(R.id.org_is_boss);
				}

				showCrownLevels(crownLayout, org.getLevelNum());

			} else {
				hideView(R.id.org_ttle);
				hideView(R.id.org_info_layout);
			}
		}
	}

	/**
	 * Fills the sections that need only the basic user: apprentices, then organization.
	 */
	private void updateProfileSections() {
		updateApprenticeUI();
		updateOrganizationUI();
	}

	/**
	 * Each first-tier crown stands for 16 levels and each second-tier crown for 4; what remains is
	 * shown as single icons.
	 */
	private final int crownLevelStep = 16;
	private final int crownSubLevelStep = 4;

	/**
	 * Rebuilds the crown row from scratch. Level 37 gives 37 / 16 = 2 first-tier icons, a
	 * remainder of 5, then 5 / 4 = 1 second-tier icon and 1 single. Level 0 shows one level-0
	 * icon, and a negative level leaves the row empty.
	 */
	private void showCrownLevels(LinearLayout crownLayout, int level) {
		showView(crownLayout);
		crownLayout.removeAllViews();

		if (level == 0) {
			ImageView imgView;
			imgView = new ImageView(FriendInfo.this);
			imgView.setPadding(5, 0, 5, 0);
			imgView.setImageResource(R.drawable.underworld_level_0);
			crownLayout.addView(imgView);

		} else {
			int level_big = level / crownLevelStep; // 一级皇冠
			ImageView imgView1;
			int level_son = level % crownLevelStep;
			if (level_big > 0) {
				for (int i = 0; i < level_big; i++) {
					imgView1 = new ImageView(FriendInfo.this);
					imgView1.setPadding(5, 0, 5, 0);
					imgView1.setImageResource(R.drawable.underworld_level_1);
					imgView1.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(FriendInfo.this, 15), App.dip2px(FriendInfo.this, 15)));
					crownLayout.addView(imgView1);
				}
			}

			if (level_son > 0) {
				level_big = level_son / crownSubLevelStep; // 三级皇冠
				level_son = level_son % crownSubLevelStep; // 四级皇冠
				if (level_big > 0) {
					for (int i = 0; i < level_big; i++) {
						imgView1 = new ImageView(FriendInfo.this);
						imgView1.setPadding(5, 0, 5, 0);
						imgView1.setImageResource(R.drawable.underworld_level_3);
						imgView1.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(FriendInfo.this, 15), App.dip2px(FriendInfo.this, 15)));
						crownLayout.addView(imgView1);
					}
				}

				if (level_son > 0) {
					for (int i = 0; i < level_son; i++) {
						imgView1 = new ImageView(FriendInfo.this);
						imgView1.setPadding(5, 0, 5, 0);
						imgView1.setImageResource(R.drawable.underworld_level_4);
						imgView1.setLayoutParams(new LinearLayout.LayoutParams(App.dip2px(FriendInfo.this, 15), App.dip2px(FriendInfo.this, 15)));
						crownLayout.addView(imgView1);
					}
				}

			}
		}

	}

	/**
	 * Copies the extended fields of u onto the shared user, including the master relation one
	 * field at a time; both getRelation results must be non-null.
	 */
	final void copyUserDetails(User u) {
		user.setInterests(u.getInterests());
		user.setWeibo_nick(u.getWeibo_nick());
		user.setWeiBoIsBind(u.getWeiBoIsBind());
		user.setWeibo_uid(u.getWeibo_uid());
		user.setProvince(u.getProvince());
		user.setCity(u.getCity());
		user.setHeight(u.getHeight());
		user.setWeight(u.getWeight());
		user.setMarriystatus(u.getMarriystatus());
		user.setEmail(u.getEmail());
		user.setPosition(u.getPosition());
		user.setDistance(u.getDistance());
		user.setJob(u.getJob());
		user.setApprentices(u.getApprentices());
		user.getRelation().setMasterJid(u.getRelation().getMasterJid());
		user.getRelation().setMasterNickname(u.getRelation().getMasterNickname());
		user.getRelation().setMasterAvatar(u.getRelation().getMasterAvatar());
		user.getRelation().setMasterStarState(u.getRelation().getMasterStarState());
		user.getRelation().setMasterOrg(u.getRelation().getMasterOrg());
		user.getRelation().setMasterVauthed(u.getRelation().getMasterVauthed());
		user.getRelation().setMasterViplevel(u.getRelation().getMasterViplevel());
		user.getRelation().setMasterSex(u.getRelation().getMasterSex());
		user.getRelation().setMasterHalloffame(u.getRelation().getMasterHalloffame());
		user.getRelation().setMasterBirthDay(u.getRelation().getMasterBirthDay());
		user.setMasterHonor(u.getMasterHonor());
		user.setHotdegree(u.getHotdegree());

		// The location is replaced only when both province and city are non-empty, joined by a
		// space, so "A" and "B" give "A B"; otherwise the old location stays.
		if (!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
			user.setLocation(u.getProvince() + " " + u.getCity());
		}
		user.setApprenticesCount(u.getApprenticesCount());
	}

	/**
	 * Reveals the middle layout, then rebinds every row and both profile sections from the shared
	 * user.
	 */
	final void showFullProfile() {
		showView(R.id.middle_layout);
		bindUserInfo();
		updateProfileSections();
	}

	/**
	 * A request is sent, and a non-cancelable progress shown, only when App.isSendDataEnable() is
	 * true. Otherwise nothing is shown, and the receiver stays registered until finish or destroy.
	 */
	private void requestExtraInfo() {
		if (App.isSendDataEnable()) {
			Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);
			intent.putExtra("jid", user.getJid());
			sendBroadcast(intent);
			showLoadingProgress();
		}
	}

	private BroadcastReceiver extraInfoReceiver = new ExtraInfoReceiver(this);

	/**
	 * Listens only for the extra-information notice. It is registered in onCreate before
	 * requestExtraInfo runs.
	 */
	private void registerExtraInfoReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
		registerReceiver(extraInfoReceiver, filter);
	}

	/**
	 * Called from both finish and onDestroy; the catch absorbs the exception thrown when the
	 * receiver is no longer registered.
	 */
	private void unregisterExtraInfoReceiver() {
		try {
			unregisterReceiver(extraInfoReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the honor row in a fixed order: star, goddess rank for female users only, glamour
	 * rank, VIP, then V. The section is hidden when no icon applies.
	 */
	private void updateHonorIcons(Context activity, User user, LinearLayout layout) {

		if (user == null || layout == null) {
			return;
		}

		boolean isGirl = "female".equals(user.getSex());
		ArrayList<Integer> icons = new ArrayList<Integer>();
		int resId = -1;

		// 明星
		if (DataUtils.isHallOfFame(user.getHalloffame())) {
			// Star state 2 to 5 picks a special star; any other state, such as 0 or 1, gets the
			// plain star.
			switch (user.getStarState()) {
			case 2:
				resId = R.drawable.icon_zuanshi_star_a;
				break;
			case 3:
				resId = R.drawable.icon_zhizun_star_a;
				break;
			case 4:
				resId = R.drawable.icon_king_star_a;
				break;
			case 5:
				resId = R.drawable.icon_queen_star_a;
				break;
			default:
				resId = R.drawable.icon_star_a;
				break;
			}
			icons.add(resId);
		}

		// 女神
		if (isGirl) {
			// A global rank n uses entry n - 1 of the global table, so rank 1 takes index 0. An
			// area rank counts only when no global rank exists and it lies between 1 and 3.
			if (user.getGlobalGreet() > 0) {
				resId = DataUtils.globalGreeteBBig[(user.getGlobalGreet()) - 1];
				icons.add(resId);
			} else if (user.getAreaGlobalGreet() > 0 && user.getAreaGlobalGreet() <= 3) {
				resId = DataUtils.area_globalGreeteBBig[(user.getAreaGlobalGreet()) - 1];
				icons.add(resId);
			}
		}

		if (user.getGlobalGlmour() > 0) {
			resId = DataUtils.globalGlamourBBig[(user.getGlobalGlmour()) - 1];
			icons.add(resId);
		} else if (user.getAreaGlobalGlmour() > 0 && user.getAreaGlobalGlmour() <= 3) {
			resId = DataUtils.area_globalGlamourBBig[(user.getAreaGlobalGlmour()) - 1];
			icons.add(resId);
		}

		// VIP
		int viplevel = user.getViplevel();
		// Only VIP levels 1 to 3 add an icon; higher levels fall to -1 and are skipped.
		if (viplevel > 0) {
			switch (viplevel) {
			case 1:
				resId = R.drawable.honor_vip1_a;
				break;
			case 2:
				resId = R.drawable.honor_vip2_a;
				break;
			case 3:
				resId = R.drawable.honor_vip3_a;
				break;
			default:
				resId = -1;
				break;
			}
			if (resId != -1) {
				icons.add(resId);
			}
		}

		// 加v认证
		if (user.getVauthed() == 1) {
			icons.add(R.drawable.icon_v);
		}

		// The row is cleared and refilled whichever branch runs, so an empty list leaves it empty
		// as well as hidden.
		if (icons.size() == 0) {
			goneView(R.id.honor_ttle);
			goneView(R.id.popularity_honor_layout);
		} else {
			showView(R.id.popularity_honor_layout);
			showView(R.id.honor_ttle);
		}

		layout.removeAllViews();
		for (int i = 0; i < icons.size(); i++) {
			ImageView honorIcon = new ImageView(App.ctx);
			if (i > 0) {
				honorIcon.setPadding(5, 0, 5, 0);
			} else {
				honorIcon.setPadding(5, 0, 5, 0);
			}
			// The tag is "index,resource id", for example "0," followed by the star's drawable id,
			// and is what honorClickListener receives.
			honorIcon.setTag(i + "," + icons.get(i));
			honorIcon.setOnClickListener(honorClickListener);
			honorIcon.setImageResource(icons.get(i));
			// Each icon is a 35 dp square, or 105 px at density 3.
			honorIcon.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(App.ctx, 35), dpToPx(App.ctx, 35)));
			layout.addView(honorIcon);
		}
	}

	private View.OnClickListener honorClickListener = new HonorIconClickListener(this);

	/**
	 * Inflates the medal popup with the given icon, title and text, and anchors it to the middle
	 * layout. The center button's listener gets the intent and the window.
	 */
	final void showHonorPopup(int iconRes, int titleRes, int contentRes, Intent intent) {
		MedalPopupHelper ph = new MedalPopupHelper(this);
		ph.setCancelable(false);
		View view = App.layoutinflater.inflate(R.layout.honor_title_pop, null);
		ph.setCancelable(false);

		ImageView img = ((ImageView) view.findViewById(R.id.img));
		TextView title = ((TextView) view.findViewById(R.id.dialog_title));
		TextView content = ((TextView) view.findViewById(R.id.dialog_message));
		View btn = view.findViewById(R.id.center_button);

		img.setImageResource(iconRes);
		title.setText(titleRes);
		content.setText(contentRes);

		// The window is created first because the button listener needs it.
		PopupWindow window = CallbackGroup.showPopup(findViewById(R.id.middle_layout), view, ph);
		btn.setOnClickListener(new HonorPopupButtonListener(this, intent, window));
	}

	/**
	 * Runs the base handling first, then animates the message hint only for SHOW_NEW_MESSAGE_HINT
	 * events.
	 */
	@Override
	public void handleShowNewMessageAnimation(ALXmppEvent event) {
		super.handleShowNewMessageAnimation(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.setNewMessageHintAnim(this, messageHintIcon);
		}
	}


	// ---- Members the screen's pieces call but it did not define ----

	/** File ids (with the target view's hash) already requested for a view of this screen. */
	private final java.util.HashSet<String> loadedUrls = new java.util.HashSet<String>();

	/**
	 * Keys are a file id joined with a view hash, as built in loadPhoto.
	 */
	final boolean isUrlLoaded(String key) {
		return loadedUrls.contains(key);
	}

	final void addLoadedUrl(String key) {
		loadedUrls.add(key);
	}

	/** After a fresh card: the dating and subscribe buttons take taps again. */
	final void updateActionButtons() {
		// Each view is looked up and null-checked. The subscribe button is the one initViews made
		// unclickable.
		View dating = findViewById(R.id.btn_dating);
		if (dating != null) {
			dating.setEnabled(true);
		}
		View notify = findViewById(R.id.btn_notify);
		if (notify != null) {
			notify.setClickable(true);
		}
	}
}
