package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.config.IntentActions;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.AudioPlayer;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.DateFormatter;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.TimeGate;
import com.elvavan.cnmeach.common.util.ViewBinder;
import com.elvavan.cnmeach.common.util.event.listener.ChatBarCallback;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.SkillFireworks;
import com.elvavan.cnmeach.common.view.SkillKiss;
import com.elvavan.cnmeach.common.view.SkillMeteorShower;
import com.elvavan.cnmeach.common.view.SkillRose;
import com.elvavan.cnmeach.common.view.SkillSayHello;
import com.elvavan.cnmeach.common.view.SkillThrowEgg;
import com.elvavan.cnmeach.common.view.ViewEventListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.adapter.ChatUserAdapter;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import net.dalrira.ChatMessage;
import net.dalrira.GiftInfo;
import net.dalrira.ShareMessage;
import net.dalrira.SkillRequest;
import net.calnovan.NetResult;
import net.calnovan.ResponseCode;

public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, ChatBarCallback, ViewEventListener, ChatBarItemListener {

	public static ChatBarActivity instance;

	public static int unreadCount = 0;

	PullToRefreshScrollView refreshScrollView;
	ChatBarMsgUtil msgUtil;
	EditText inputEdit;
	ImageView barImage;
	PopupWindow menuPopup;
	boolean messageFlag;
	private LinearLayout headerLayout;
	ChatBarInfo barInfo;
	ChatBarPanel userPanel;
	private TextView newMessageCountText;
	LinearLayout userPanelLayout;
	private LinearLayout userDetailLayout;
	private LinearLayout userEmptyLayout;
	private LinearLayout topVoiceLayout;
	private GiftInfo giftInfo;
	AutoBgButton actionButton;
	LinearLayout personEnterLayout;
	LinearLayout carEnterLayout;
	private TextView topTimeText;
	private TextView carNickText;
	private TextView personEnterText;
	private TextView voiceLengthText;
	private ImageButton voicePlayButton;
	private ImageView userGlamourIcon;
	private ImageView userMedalIcon;
	private ImageView userVipIcon;
	private ImageView userHonorIcon;
	private ImageView topVipIcon;
	private ImageView topMedalIcon;
	private ImageView topGlamourIcon;
	private ImageView carImage;
	private ImageView carVipIcon;
	private ImageView carMedalIcon;
	ImageView voiceIcon; // play voice icon
	private NetworkedCacheableImageView userAvatar;
	private NetworkedCacheableImageView topAvatar;
	private NetworkedCacheableImageView carAvatar;
	private NetworkedCacheableImageView personEnterAvatar;
	private LinearLayout topMessageLayout;
	private TextView masterTagText;
	private TextView followText;
	private TextView userNickText;
	private TextView userAgeText;
	private TextView userIdText;
	private TextView topNickText;
	private TextView topContentText;
	private ChatUserAdapter adapter;
	private boolean hasMore;
	UserProfile chatUser2;
	private PopupWindow hintPopup;
	private SkillFireworks fireworks;
	private SkillMeteorShower meteorShower;
	SkillSayHello sayHello;
	private SkillRose rose;
	private SkillThrowEgg throwEgg;
	private SkillKiss kiss;
	private LinearLayout animHeadLayout;
	AnimationDrawable voiceButtonAnim;
	AnimationDrawable voiceIconAnim;
	AudioPlayer chatHelper;
	private ShareMessage shareConfig;
	MediaPlayer mediaPlayer = null;
	private boolean paused = false;
	ArrayList<ChatMessage> messageList = new ArrayList<ChatMessage>();
	private ArrayList<ChatMessage> historyMessages = new ArrayList<ChatMessage>();
	private boolean historyMerged = false;
	String currentId = "0";
	boolean firstLoad = true;
	boolean canLoad = true;
	boolean loadFlag;
	private boolean exitFlag;
	boolean refreshFlag;
	boolean panelShown;
	private int mentionIndex;
	private ArrayList<UserProfile> atUsers;
	ArrayList<UserProfile> fi;
	int newMessageCount;
	private ArrayList<UserProfile> mentionedUsers;
	private boolean mentionInserted;
	Handler uiHandler;
	Handler W;
	private boolean hh;
	ArrayList<UserProfile> Y;
	Handler delayHandler;

	/**
	 * Skill ids "1" to "6" cost 100 times the id in gold. Ids 1, 2, 5 and 6 also post their view
	 * to W after a delay: 9000 ms for id 1, 5000 ms for the others. The boolean passed to the
	 * animations enables sound only when msgUtil is not already playing.
	 */
	private void playSkill(SkillRequest skill) {
		if (skill.getSkillId().equals("1")) {
			boolean isGold = TimeGate.hasEnoughGold(100L);
			if (!isGold) {
				showGoldShortage(100);
			} else {
				Message msg = Message.obtain();
				msg.obj = sayHello;
				animHeadLayout.setVisibility(View.VISIBLE);
				sayHello.setAvatars(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar());
				W.sendMessageDelayed(msg, 9000);
				sayHello.setVisibility(View.VISIBLE);
				sayHello.startAnimations();
			}
		} else if (skill.getSkillId().equals("2")) {
			boolean isGold = TimeGate.hasEnoughGold(200L);
			if (!isGold) {
				showGoldShortage(200);
			} else {
				Message msg = Message.obtain();
				msg.obj = rose;
				animHeadLayout.setVisibility(View.VISIBLE);
				W.sendMessageDelayed(msg, 5000);
				rose.setVisibility(View.VISIBLE);
				rose.showAvatars(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("3")) {
			boolean isGold = TimeGate.hasEnoughGold(300L);
			if (!isGold) {
				showGoldShortage(300);
			} else {
				animHeadLayout.setVisibility(View.VISIBLE);
				throwEgg.setVisibility(View.VISIBLE);
				throwEgg.setAvatars(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("4")) {
			boolean isGold = TimeGate.hasEnoughGold(400L);
			if (!isGold) {
				showGoldShortage(400);
			} else {
				animHeadLayout.setVisibility(View.VISIBLE);
				kiss.setVisibility(View.VISIBLE);
				kiss.setImages(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar(), msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("5")) {
			boolean isGold = TimeGate.hasEnoughGold(500L);
			if (!isGold) {
				showGoldShortage(500);
			} else {
				Message msg = Message.obtain();
				msg.obj = meteorShower;
				animHeadLayout.setVisibility(View.VISIBLE);
				meteorShower.setImages(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar());
				W.sendMessageDelayed(msg, 5000);
				meteorShower.setVisibility(View.VISIBLE);
				meteorShower.start(msgUtil.isPlaying() ? false : true);
			}
		} else if (skill.getSkillId().equals("6")) {
			boolean isGold = TimeGate.hasEnoughGold(600L);
			if (!isGold) {
				showGoldShortage(600);
			} else {
				fireworks.setVisibility(View.VISIBLE);
				fireworks.setImages(App.currentUser.getAvatar(), this.chatUser2
						.getAvatar());
				fireworks.start(msgUtil.isPlaying() ? false : true);
				Message msg = Message.obtain();
				msg.obj = fireworks;
				W.sendMessageDelayed(msg, 5000);
			}
		}
	}

	private void showGoldShortage(int gold) {
		// The dialog shows the shortfall. For example, a price of 300 with gold "120" gives "180".
		// Unparsable gold counts as 0, so the whole price is shown.
		String message = getString(R.string.liaoba_skill_send_gold,""+(gold - NumberUtil.parseInt(App.currentUser.getGold(), 0)));
		DialogBuilder builder = DialogBuilder.create(this, false);
		builder.setListener(new RechargeDialogListener(this));
		builder.setMessage(message);
		builder.setTitle(getString(R.string.liaoba_hongbao_send_not_money));
		builder.show();
	}

	private void setStickView(View view) {
		View v = LayoutInflater.from(this).inflate(
				R.layout.show_top_msg_hint_view, null);
		hintPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		hintPopup.setFocusable(true);
		hintPopup.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for touches outside it to dismiss it.
		hintPopup.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Places the popup above the anchor's on-screen top: its height plus 64 px higher.
		hintPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]
				- hintPopup.getHeight() - 64);
	}

	private void broadcastBarId(String barId) {
		Intent intent = new Intent(IntentActions.ACTION_ENTER_CHAT_BAR);
		intent.putExtra("bar_id", barId);
		sendBroadcast(intent);
		showLoading();
	}

	private void broadcastSkill(SkillRequest msg, String to) {
		Intent intent = new Intent(IntentActions.ACTION_SEND_SKILL);
		intent.putExtra("user", to);
		intent.putExtra("skillid", msg.getSkillId());
		intent.putExtra("barid", barInfo.getBarId());
		sendBroadcast(intent);
	}

	private void insertAtMention(UserProfile chatUser2) {
		String name = chatUser2.getNick();
		// The user is recorded in both atUsers and mentionedUsers. Every call adds again, so the
		// same user can be listed twice.
		atUsers.add(chatUser2);
		String nickName = "@" + name + " ";
		mentionIndex = inputEdit.getSelectionStart();
		Editable edit = inputEdit.getEditableText();
		// A selection of -1 (no cursor) or at the end appends. Otherwise the mention goes in at
		// the cursor.
		if (mentionIndex < 0 || mentionIndex >= edit.length()) {
			edit.append(nickName);
		} else {
			edit.insert(mentionIndex, nickName);
		}
		mentionedUsers.add(chatUser2);
	}

	// Shows the pinned message banner; voice messages get a play button.
	private void showVoiceMessage(ChatMessage msg) {
		chatHelper = new AudioPlayer();
		topMessageLayout.setVisibility(View.VISIBLE);
		// Message times are epoch seconds; Date needs milliseconds.
		Date date = new Date(NumberUtil.parseLong(msg.getTime(), 0) * 1000L);
		topTimeText.setText(DateFormatter.format(date, this));
		topAvatar.loadImage(App.getImageUrl(msg.getAvatar()), false, 100f,
				"TitleBarActivity");
		ViewBinder.showVipIcon(msg.vipLevel, topVipIcon);
		ViewBinder.showBadge(msg.medalLevel, topMedalIcon);
		ViewBinder.setNickName(topNickText, msg.getNick(), msg.glamourLevel);
		ViewBinder.showGlamourIcon(msg.glamourLevel, topGlamourIcon, false);
		// Types 1 and 40 show the voice player, and types 0 and 10 show text. Any other type
		// leaves the content and voice area as the previous banner left it.
		if (msg.getType() != 1 && msg.getType() != 40) {
			if (msg.getType() == 0 || msg.getType() == 10) {
				topVoiceLayout.setVisibility(View.INVISIBLE);
				topContentText.setText(App.expressionParser.parse(msg.getContent()));
			}
		} else {
			// Stores the voice length in milliseconds, for example "5" gives 5000. An unparsable
			// length gives 0.
			unreadCount = NumberUtil.parseInt(msg.getVoiceLength(), 0) * 1000;
			topContentText.setText("");
			topVoiceLayout.setVisibility(View.VISIBLE);
			voiceLengthText.setText(msg.getVoiceLength() + "''");
			voiceIconAnim = (AnimationDrawable) voiceIcon.getBackground();
			voiceButtonAnim = (AnimationDrawable) voicePlayButton.getBackground();
			topVoiceLayout.setTag(msg);
			topVoiceLayout.setOnClickListener(new TopVoiceClickListener(this));
		}
	}

	public void showUserPanel(UserProfile u) {
		// Does nothing until isGameReady() holds. Each call builds and attaches a new panel.
		if (!isGameReady()) return;
		panelShown = true;
		this.chatUser2 = u;
		onUserUpdated(chatUser2);
		userPanel = new ChatBarPanel(ChatBarActivity.this);
		userPanel.attachTo(userPanelLayout);
		userPanel.show();
	}

	public void onUserLoaded(UserProfile user) {
		this.chatUser2 = user;
		userPanelLayout.setVisibility(View.GONE);
		insertAtMention(chatUser2);
		mentionInserted = true;
	}

	public void onUserUpdated(UserProfile user) {
		userPanelLayout.setVisibility(View.VISIBLE);
		userDetailLayout.setVisibility(View.VISIBLE);
		userEmptyLayout.setVisibility(View.GONE);
		userAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
				"TitleBarActivity");
		ViewBinder
				.showVipIcon(user.getVipLevel(), userVipIcon);
		ViewBinder.showBadge(user.getMedalLevel(), userMedalIcon);
		ViewBinder.setVipNickName(userNickText, user
				.getNick(), user.getGlamourLevel(), user.getVipLevel());
		ViewBinder.showGlamourIcon(user
				.getGlamourLevel(), userGlamourIcon, false);
		ViewBinder.showBadge(user.getHonorLevel(),
				userHonorIcon);
		ViewBinder.setAge(userAgeText, user
				.getAge());
		userIdText.setText(getString(R.string.string_id)
				+ user.getJid());
		if (barInfo.getMasterJid().equals(user.getJid())) {
			masterTagText.setText(getString(R.string.bar_master));
			masterTagText
					.setBackgroundResource(R.drawable.chat_interact_master);
		} else {
			masterTagText.setText("");
			masterTagText.setBackgroundResource(0);
		}
		// This is a substring match on the current user's jid. When it holds, the removal label
		// replaces whatever the block above set.
		if (App.currentUser.getJid().contains(
				barInfo.getMasterJid())) {
			masterTagText.setText("移除聊吧");
			masterTagText
					.setBackgroundResource(R.drawable.chat_interact_master);
		}
		if (user.isFollowed()) {
			followText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
			followText.setText(getString(R.string.string_already_guanzhu));
		} else {
			followText.setTextColor(getResources().getColor(
					R.color.duimian_f1_time_addr_font_color));
			followText.setText("+" + getString(R.string.string_guanzhu));
		}
	}

	private void broadcastFollow(UserProfile user) {
		if (user.isFollowed()) {
			Intent intent = new Intent(IntentActions.ACTION_UNFOLLOW);
			intent.putExtra("jid", user.getJid() + "@mk");
			sendBroadcast(intent);
			// The friend unfollow is sent only for a friend flag of "1" and only while online, in
			// addition to the plain unfollow.
			if (!TextUtils.isEmpty(user.getFriendFlag())
					&& "1".equals(user.getFriendFlag()) && App.isOnline()) {
				Intent intent1 = new Intent(IntentActions.ACTION_UNFOLLOW_FRIEND);
				intent1.putExtra("jid", user.getJid() + "@mk");
				sendBroadcast(intent1);
			}
		} else {
			Intent intent = new Intent(IntentActions.ACTION_FOLLOW);
			intent.putExtra("jid", user.getJid() + "@mk");
			sendBroadcast(intent);
		}
	}

	private void playNotifySound() {
		if (msgUtil != null) {
			// The notify sound plays only when neither msgUtil nor chatHelper is playing. If
			// msgUtil is null, nothing plays.
			if (!msgUtil.isPlaying()
					&& (chatHelper == null || (chatHelper != null && !chatHelper.isPlaying()))) {
				// MediaPlayer.create returns null on failure. The resulting exception is
				// swallowed, so the sound is simply skipped.
				try {
					mediaPlayer = MediaPlayer.create(this,
							R.raw.normal_frame_music);
					mediaPlayer.start();
				} catch (Exception e) {

				}
			}
		}
	}

	private void showCarAnimation(final UserProfile user) {
		// The car animation runs only when the car id is non-empty and is not "_vice".
		if (!TextUtils.isEmpty(user.getCar().getId())
				&& !user.getCar().getId()
						.equals("_vice")) { //$NON-NLS-1$
			DebugLog.debug("test car dddddddd");
			playNotifySound();
			carAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
					"TitleBarActivity");
			carNickText.setText(user.getNick());
			ViewBinder.showCarImage(carImage,
					user.getCar().getId());
			ViewBinder.showVipIcon(user.getVipLevel(),
					carVipIcon);
			ViewBinder
					.showBadge(user.getMedalLevel(), carMedalIcon);
			Animation anim = AnimationUtils.loadAnimation(ChatBarActivity.this,
					R.anim.anim_car_enter_chatbar);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					carEnterLayout.setVisibility(View.GONE);
				}
			});
			carEnterLayout.startAnimation(anim);
		} else {
			DebugLog.debug("test car  null");
		}
	}

	private void showEnterAnimation(final UserProfile user) {
		if (user.getGlamourLevel() > 0) {
			personEnterLayout.setBackgroundResource(R.drawable.chat_people_popup_red);
		}

		// This runs after the glamour check, so the VIP background wins when both levels are above
		// 0.
		if (user.getVipLevel() > 0) {
			personEnterLayout.setBackgroundResource(R.drawable.chat_people_popup);
		}
		personEnterAvatar.loadImage(App.getImageUrl(user.getAvatar()), false, 100f,
				"TitleBarActivity");
		personEnterText.setText(String.format(
				getString(R.string.user_coming_chatbar), user.getNick()));
		Animation anim = AnimationUtils.loadAnimation(ChatBarActivity.this,
				R.anim.anim_person_enter_chatbar);
		anim.setAnimationListener(new PersonEnterAnimListener(this));
		personEnterLayout.setVisibility(View.VISIBLE);
		personEnterLayout.startAnimation(anim);
	}

	private void broadcastLoadHistory(String start, int count) {
		Intent intent = new Intent(IntentActions.ACTION_LOAD_CHAT_BAR_MESSAGES);
		intent.putExtra("bar_id", barInfo.getBarId());
		intent.putExtra("start", start);
		intent.putExtra("count", count);
		sendBroadcast(intent);
	}

	@Override
	public void onHistoryLoaded(NetResult result) {
		super.onHistoryLoaded(result);
		refreshScrollView.onRefreshComplete();
		ArrayList<ChatMessage> historyMessages = (ArrayList<ChatMessage>) result
				.getData();

		// Picks the newest top-flagged message. Times are seconds strings; an unparsable time
		// counts as 0 and is never chosen. Because the test is strict, of two equal times the
		// earlier one in the list is kept.
		ChatMessage voiceMsg = null;
		for (int i = 0; i < historyMessages.size(); i++) {
			ChatMessage msg = historyMessages.get(i);
			if ("1".equals(msg.getTopFlag())) {
				long msgTime = NumberUtil.parseLong(msg.getTime(), 0);
				long previousTime = 0;
				if (null != voiceMsg) {
					previousTime = NumberUtil.parseLong(
							voiceMsg.getTime(), 0);
				}
				if (msgTime > previousTime) {
					voiceMsg = msg;
				}
			}
		}
		if (null != voiceMsg) {
			// The banner is shown only if the message is under 30 minutes old: 1000 * 60 * 30 =
			// 1,800,000 ms. The message time is in seconds, so it is scaled by 1000 first.
			if (System.currentTimeMillis()
					- NumberUtil.parseLong(voiceMsg.getTime(),
							0) * 1000 < (1000 * 60 * 30)) {
				showVoiceMessage(voiceMsg);
			}
		}

		// currentId changes only when the server returns a non-empty start id. Otherwise the next
		// page request reuses the old one.
		String start = result.getStartId();
		if (!TextUtils.isEmpty(start)) {
			this.currentId = start;
		}
		this.messageList.addAll(0, historyMessages);
		Collections.sort(this.messageList, new TimeOrderComparator(this));
		// Both notices go to positions 0 and 1 after sorting, so they stay at the top whatever
		// their time. The flag is then cleared, so they appear only on the first load after it was
		// set.
		if (App.preferences.getBoolean("isFirstEnter", false)) {
			ChatMessage msg = new ChatMessage();
			msg.setContent(getString(R.string.chatbar_first_create_notice_1));
			msg.setType(45);
			msg.setTime(String
					.valueOf(System.currentTimeMillis() / 1000));

			ChatMessage msg2 = new ChatMessage();
			msg2.setContent(getString(R.string.chatbar_first_create_notice_2));
			msg2.setType(45);
			msg2.setTime(String
					.valueOf(System.currentTimeMillis() / 1000));
			this.messageList.add(0, msg);
			this.messageList.add(1, msg2);
			App.preferences.edit()
					.putBoolean("isFirstEnter", false).commit();
		}
		// The unqualified historyMessages in this method is the freshly loaded list;
		// this.historyMessages is the field. The field is prepended only once per activity,
		// guarded by historyMerged.
		if (!this.historyMerged) {
			this.messageList.addAll(0, this.historyMessages);
			this.historyMerged = true;
		}
		for (int i = this.messageList.size() - 1; i >= 0; i--) {
		}
		if (msgUtil != null) {
			DebugLog.debug(">>>>>>>>>>>>> 滑动到底部" + historyMessages.size()); //$NON-NLS-1$
			// Passes the number of newly loaded messages. New live messages pass -1 instead.
			msgUtil.loadMessages(this.messageList, historyMessages.size());
		}
	}

	@Override
	public void onMessageSent(NetResult result) {
		super.onMessageSent(result);
		ChatMessage msg = (ChatMessage) result.getData();
		// Type 24 results are handled after 3000 ms, others after 2000 ms.
		if (msg.getType() == 24) {
			new Handler().postDelayed(new SendDelayLong(this, result), 3000);
		} else {
			new Handler()
					.postDelayed(new SendDelay(this, result), 2000);
		}
	}

	final void onNewMessage(NetResult result) {
		boolean skip = false;
		ChatMessage msg = (ChatMessage) result.getData();
		if (msg.getType() == 24) {
			// The sender is compared both with and without the "@mk" suffix, so a match either way
			// marks the message as our own.
			if (msg.getFrom() != null
					&& ((msg.getFrom() + "@mk").equals(App.currentUser.getJid())
							|| msg.getFrom().equals(App.currentUser.getJid()))) {
				msg.setReceived(false);
			} else {
				msg.setReceived(true);
			}
		}
		if ("1".equals(msg.getTopFlag())) {
			showVoiceMessage(msg);
		}
		// The unread badge follows the server's count. It is hidden at 0 or below.
		this.newMessageCount = result.getUnreadCount();
		if (this.newMessageCount > 0) {
			this.newMessageCountText.setVisibility(View.VISIBLE);
			newMessageCountText.setText(String.valueOf(newMessageCount));
		} else {
			this.newMessageCountText.setVisibility(View.GONE);
		}
		if (msg.getType() == 46) {
			// A skill animation plays only for messages not sent by this account, and only while
			// this screen is in the foreground.
			if (!msg.getFrom().equals(
							App.account
									.getUserName())
					&& isForeground((BaseActivity) this)) {
				Message msg2 = Message.obtain();
				if (msg.getSkillType() == 1) {
					msg2.obj = sayHello;
					animHeadLayout.setVisibility(View.VISIBLE);
					sayHello.setAvatars(msg.getAvatar(), msg.getTargetAvatar());
					W.sendMessageDelayed(msg2, 9000);
					sayHello.setVisibility(View.VISIBLE);
					sayHello.startAnimations();
				} else if (msg.getSkillType() == 2) {
					msg2.obj = rose;
					animHeadLayout.setVisibility(View.VISIBLE);
					W.sendMessageDelayed(msg2, 5000);
					rose.setVisibility(View.VISIBLE);
					rose.showAvatars(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 3) {
					animHeadLayout.setVisibility(View.VISIBLE);
					throwEgg.setVisibility(View.VISIBLE);
					throwEgg.setAvatars(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 4) {
					animHeadLayout.setVisibility(View.VISIBLE);
					kiss.setVisibility(View.VISIBLE);
					kiss.setImages(msg.getAvatar(), msg.getTargetAvatar(), msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 5) {
					msg2.obj = meteorShower;
					animHeadLayout.setVisibility(View.VISIBLE);
					meteorShower.setImages(msg.getAvatar(), msg.getTargetAvatar());
					W.sendMessageDelayed(msg2, 5000);
					meteorShower.setVisibility(View.VISIBLE);
					meteorShower.start(msgUtil.isPlaying() ? false : true);
				} else if (msg.getSkillType() == 6) {
					fireworks.setVisibility(View.VISIBLE);
					fireworks.setImages(msg.getAvatar(), msg.getTargetAvatar());
					fireworks.start(msgUtil.isPlaying() ? false : true);
					msg2.obj = fireworks;
					W.sendMessageDelayed(msg2, 5000);
				}
			}
		}
		// Top-flagged messages go only to the banner, never into the list. Others are deduplicated
		// by message id, searching from the newest end; a match is replaced in place. A message
		// with an empty id is always appended.
		if (!"1".equals(msg.getTopFlag())) {
			int index = 0;
			String msgId = msg.getMessageId();
			if (!TextUtils.isEmpty(msgId)) {
				for (int i = this.messageList.size() - 1; i >= 0; i--) {
					ChatMessage msg2 = this.messageList.get(i);
					if (!TextUtils.isEmpty(msg2.getMessageId())
							&& msg2.getMessageId().equals(msgId)) {
						DebugLog.debug(msg2.getMessageId() + ">>>>>>>>" + msgId);
						skip = true;
						index = i;
						break;
					}
				}
			}
			if (!skip) {
				this.messageList.add(msg);
			} else {
				this.messageList.set(index, msg);
			}
			if (msgUtil != null) {
				msgUtil.loadMessages(this.messageList, -1);
			}
		}
	}

	@Override
	public void onSendFailure(NetResult result) {
		super.onSendFailure(result);
		// Posts code 805 with the result to uiHandler, so the failure is handled on that handler's
		// thread.
		Message msg = this.uiHandler.obtainMessage(805);
		msg.obj = result;
		msg.sendToTarget();
	}

	/**
	 * For each user already in the list, drops the first incoming user with the same jid, then
	 * appends the rest at the end. This changes the list held by the result.
	 */
	final void mergeOnlineUsers(NetResult result) {
		ArrayList<UserProfile> newUsers = (ArrayList<UserProfile>) result.getData();
		this.hasMore = result.hasMore();
		for (int i = 0; i < fi.size(); i++) {
			UserProfile user = fi.get(i);
			int index = -1;
			for (int j = 0; j < newUsers.size(); j++) {
				UserProfile newUser = newUsers.get(j);
				DebugLog.debug("test 聊吧列表匹配 user.getJid()"+newUser.getJid()+","+user.getJid());
				if (!TextUtils.isEmpty(newUser.getJid())
						&& newUser.getJid().equals(user.getJid())) {
					index = j;
					break;
				}
			}
			if (index >= 0) {
				newUsers.remove(index);
			}
		}
		this.fi.addAll(newUsers);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onShareResult(NetResult result) {
		super.onShareResult(result);
		dismissLoading();

		if (result.getRequestType() == ResponseCode.SHARE_CHATBAR_MSG
				&& result.getErrorCode() == 0) {
			this.shareConfig = ((ShareMessage) result.getData());
			this.hh = true;
			DebugLog.info(this.shareConfig.getTitle()
					+ this.shareConfig.getContent() + this.shareConfig.getUrl());
		}
	}

	@Override
	public synchronized void onResultRetry(NetResult result) {
		super.onResultRetry(result);
		// Same pattern as send failure, using code 806.
		Message msg = this.uiHandler.obtainMessage(806);
		msg.obj = result;
		msg.sendToTarget();
	}

	final void onUserJoin(NetResult result) {
		UserProfile user = (UserProfile) result.getData();
		boolean skip = false;
		for (int i = 0; i < fi.size(); i++) {
			UserProfile u = fi.get(i);
			if (TextUtils.isEmpty(u.getJid())) {
				continue;
			}
			if (((u.getJid() + "@mk")).equals(user.getJid())
					|| u.getJid().equals(user.getJid())) {
				skip = true;
				break;
			}
		}
		if (!skip) {
			fi.add(0, user);
			this.adapter.notifyDataSetChanged();
			Y.add(user);
			if (isForeground((BaseActivity) instance)) {
				showCarAnimation(user);
				showEnterAnimation(user);
			}
		}
	}

}
