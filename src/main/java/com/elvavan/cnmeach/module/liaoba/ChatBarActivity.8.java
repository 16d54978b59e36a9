package com.elvavan.cnmeach.module.liaoba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.util.VoiceFileManager;
import com.elvavan.cnmeach.common.util.audio.receipt.AudioErrorType;
import com.elvavan.cnmeach.common.util.audio.receipt.Receipt;
import com.elvavan.cnmeach.common.util.audio.receipt.ReceiptListener;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.SceneLoadListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.SendPhotoActivity;
import com.elvavan.cnmeach.module.chat.ChatMessageAdapter;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.piazza.PlazaSendActivity;
import com.elvavan.cnmeach.module.report.ReportUserActivity;
import com.elvavan.duimianjiaoyou.R;
import java.util.ArrayList;
import java.util.Iterator;
import net.dalrira.BarEvent;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.GiftInfo;
import net.dalrira.ShareMessage;
import net.calnovan.TalreraService;
import net.calnovan.NetResult;

public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, ReceiptListener,
		SceneLoadListener, ChatBarItemListener {
	public static BarEvent currentEvent;
	PullToRefreshScrollView refreshScrollView;
	TextView headerText;
	RelativeLayout avatarContainer;
	private NetworkedCacheableImageView avatarView3;
	private ImageView avatarImage2;
	private ImageView coverImage;
	ImageButton closeButton;
	FrameLayout emoticonLayout;
	private View recordView;
	LinearLayout addContainer;
	EditText inputEdit;
	LinearLayout bottomContainer;
	TextView nameText;

	private BaseSceneView sceneView;
	public static int recordCount = 0;
	private boolean recording = false;
	VoiceFileManager countdownTimer;
	private RelativeLayout shareLayout;
	ProgressBar recordingBeat;
	private ResizeLayout resizeLayout;
	private boolean loadingMore = false;
	private ShareMessage shareConfig;
	LinearLayout recordLayout1;
	LinearLayout recordLayout2;
	boolean isSilent = false;

	private boolean shareConfigReady;

	PopupWindow popupWindow;

	PopupWindow emojiPopup;
	private TextView alertMessageText;
	private LinearLayout speakAtLayout;
	private View fastDatingAlertView;
	private TextView followText;
	private TextView skillPrice1;
	private PopupWindow chatPopup;
	PopupWindow morePopup;
	private PopupWindow tipPopup;
	private LayoutInflater layoutInflater;

	boolean chatPaused = false;
	private boolean exitScheduled = false;

	public BarUser chatUser = null;

	UserProfile chatUser2;

	int messageCount = 0;
	int recordSeconds = 0;
	private int retryCount = 0;
	private boolean firstLoad = false;

	private GiftInfo selectedScene;

	ArrayList sceneList;

	private Runnable autoRunnable;

	/**
	 * 聊吧数据类
	 */
	ChatBarInfo chatBarInfo;
	ImageView noticeArrow;
	private TextView noticeText;
	NoticeWindow noticeWindow;
	ChatBarPanel interactPanel;
	boolean interactShowing;
	boolean stickSelected;

	private ArrayList chatAdapters;
	private ImageView sceneInfoIcon;

	PopupWindow menuPopup;

	PopupWindow redPacketPopup;
	TextView stickText;

	private LinearLayout interactFollowItem;
	private LinearLayout interactAtItem;
	private LinearLayout interactSkillItem;
	private LinearLayout interactOtherItem;
	private LinearLayout interactMenuLayout;
	private LinearLayout skillMenuLayout;
	TextView clickableCountText;

	private boolean mentionPending;
	private long lastGameTime;
	Handler handler;
	PopupWindow recordPopup;

	public void startVoiceTimer(String str) {
		// Recording is capped at 60000 ms, that is 60 seconds.
		countdownTimer = new VoiceFileManager(this,
				60000, str, "");
		countdownTimer
				.setListener(new VoiceFileListener(this));
	}

	public void stopVoiceFile() {
		if (countdownTimer != null)
			countdownTimer.stop();
	}

	private Animation panelAnimation;

	final boolean isRecordPopupShowing() {
		// This is null-safe: it returns false before the popup is first created.
		if (recordPopup != null
				&& recordPopup.isShowing()) {
			return true;
		}
		return false;
	}

	@Override
	public void onRecordError() {
		super.onRecordError();

		int hintTextId = R.string.TxtRecordAudioError;
		// The voice file is stopped before the error toast so a failed recording does not keep
		// running.
		stopVoiceFile();
		ToastUtil2.getInstance().show(getString(hintTextId));
	}

	public void showRecordPopup() {
		// Each call inflates a fresh view and popup, replacing recordPopup and the three record
		// views below.
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		recordView = layoutInflater.inflate(R.layout.chat_record_layout,
				null);
		recordPopup = new PopupWindow(
				recordView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		recordPopup.showAtLocation(resizeLayout, Gravity.CENTER, 0, 0);
		recordPopup.showAsDropDown(recordView);
		recordPopup.setFocusable(false);
		recordPopup.setOutsideTouchable(false);
		recordPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));// 要为popWindow设置一个背景才有效,设置不需要背景色
		recordPopup.setAnimationStyle(R.style.PopupAnimation);

		recordLayout1 = (LinearLayout) recordView
				.findViewById(R.id.record_layout1);
		recordLayout2 = (LinearLayout) recordView
				.findViewById(R.id.record_layout2);
		recordingBeat = (ProgressBar) recordView
				.findViewById(R.id.recording_beat);
	}

	private void initFastDatingAlert() {
		fastDatingAlertView = LayoutInflater.from(this).inflate(
				R.layout.new_fast_dating_alert_layout, null);
		alertMessageText = (TextView) fastDatingAlertView
				.findViewById(R.id.message);
		fastDatingAlertView.setOnClickListener(new FastDatingAlertClickListener(this));
		// The alert stays up for 5000 ms. This must run before showFastDatingAlert, which writes
		// into alertMessageText.
		setAlertDuration(5000L);
		setAlertView(fastDatingAlertView);
	}

	private void showFastDatingAlert(String msg) {
		alertMessageText.setText(msg);
		showAlert();
	}

	final void showOverTimeDialog() {
		// The dialog is only built and shown while the chat is not paused.
		if (!chatPaused) {
			String message2 = getResources().getString(
					R.string.string_over_time);
			DialogBuilder builder = DialogBuilder.create(this, false);
			builder.setMessage(message2);
			builder.setCancelText(getString(R.string.dialog_cancel));
			builder.setConfirmText(getString(R.string.dialog_accp));
			builder.setOnConfirmListener(new OverTimeDialogListener(this));
			if (!chatPaused) {
				builder.show();
			}
		}
	}

	@Override
	public void onLeaveScreen() {
		super.onLeaveScreen();

		pauseBgm();
		clearRefresh();
	}

	final void refreshFollowText() {
		// chatUser2 must be set before this is called.
		if (chatUser2.isFollowed()) {
			followText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
			followText
					.setText(getString(R.string.string_already_guanzhu));
		} else {
			followText.setTextColor(getResources().getColor(
					R.color.duimian_f1_time_addr_font_color));
			followText.setText("+"
					+ getString(R.string.string_guanzhu));
		}
	}

	private void setInteractEnabled(boolean enable) {
		// The four interact items are always enabled or disabled together.
		interactFollowItem
				.setEnabled(enable);
		interactAtItem.setEnabled(enable);
		interactSkillItem.setEnabled(enable);
		interactOtherItem.setEnabled(enable);
	}

	@Override
	public void handleUserInfo(NetResult result) {
		super.handleUserInfo(result);
		int errorCode = result.getCode();
		switch (errorCode) {
		case 0:
			BarUser chatUser3 = (BarUser) (result
					.getData());
			// Only users already in the App cache are updated. A result for an uncached user is
			// dropped without being saved.
			if (App.getCachedUser(chatUser3.getJid()) != null) {
				// Copy the fresh profile into the cached user
				BarUser appChatUser = App
						.getCachedUser(chatUser3.getJid());
				appChatUser.setNick(chatUser3.getNick());
				appChatUser.setAvatar(chatUser3.getAvatar());
				appChatUser.setUserName(chatUser3.getUserName());
				appChatUser.setBirthday(chatUser3.getBirthday());
				appChatUser.setGender(chatUser3.getGender());
				appChatUser.setLevel(chatUser3.getLevel());
				appChatUser.setCity(chatUser3.getCity());
				appChatUser.setAvatar(chatUser3.getAvatar());
				appChatUser.setAge(chatUser3.getAge());
				appChatUser.setConstellation(chatUser3.getConstellation());
				appChatUser.setOrgName(chatUser3.getOrgName());
				appChatUser.setLevel(chatUser3.getVipLevel());
				appChatUser.setStatus(chatUser3.getStatus());
				appChatUser.setTitle(chatUser3.getTitle());
				appChatUser.getStatistics()
						.setGiftCount(chatUser3.getStatistics().getGiftCount());
				appChatUser
						.getStatistics()
						.setScore(
								chatUser3
										.getStatistics().getScore());
				appChatUser.getStatistics().setRank(chatUser3.getStatistics().getRank());
				appChatUser.getStatistics()
						.setScore(
								chatUser3
										.getStatistics().getWeeklyScore());
				appChatUser
						.getStatistics()
						.setFansCount(
								chatUser3
										.getStatistics().getFansCount());
				appChatUser.getStatistics().setRank(chatUser3.getStatistics().getWeeklyRank());
				appChatUser.getStatistics().setFollowCount(chatUser3.getStatistics().getFollowCount());
				appChatUser.getStatistics().setVisitCount(chatUser3.getStatistics().getVisitCount());
				appChatUser.getStatistics().setPhotoCount(chatUser3.getStatistics().getPhotoCount());
				appChatUser.getStatistics().setScore(chatUser3.getStatistics().getMonthlyScore());
				appChatUser.extraInfo = chatUser3.extraInfo;
				appChatUser.relation = chatUser3.relation;
				appChatUser.updated = chatUser3.updated;
				// localState is kept from the chatUser currently shown, not from the fresh result,
				// so this needs chatUser to be non-null whenever a code 0 result arrives.
				appChatUser.localState = chatUser.localState;
				App.dbManager.saveUser(appChatUser);

				// The swap only happens when the result is for the user on screen; a result for
				// any other jid only updates the cached copy and the database.
				synchronized (chatUser) {
					if (chatUser3.getJid().equals(
							chatUser.getJid())) {
						chatUser = appChatUser;
						applyChatUser(chatUser);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onExitChatBar() {
		super.onExitChatBar();
		// Removes pending autoRunnable posts so they cannot run after the user leaves the bar.
		handler.removeCallbacks(autoRunnable);
		// Both flags reset to false, which hides the first-entry state and the send-packet dot the
		// next time the bar is shown.
		App.settings.edit()
				.putBoolean("enter_chatbar_first", false).commit();
		App.settings.edit()
				.putBoolean("chatbar_click_send", false).commit();
	}

	@Override
	public void handleFollowResult(NetResult msg) {
		super.handleFollowResult(msg);
		switch (msg.getCode()) {
		case 0:
			if (chatUser != null) {
				String recvid = msg.getValue();
				boolean isupdate = msg.getFlag();
				String userJid = App.toUserJid(recvid);
				// App.toUserJid may return null; such results and results for other users leave
				// chatUser untouched.
				if (userJid != null && userJid.equals(chatUser.getJid())) {
					chatUser.updated = isupdate;
				}
			}
			break;
		}
	}

	private void openSendPhoto(String filePath) {
		Intent intent = new Intent(ChatBarActivity.this,
				SendPhotoActivity.class);
		// The same path is passed both as file_path and as fileid.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("file_path", filePath);
		intent.putExtra("fileid", filePath);
		intent.putExtra("isIcon", false);
		launchActivity(intent);
	}

	final void sendBackspace() {
		// Only a key-down DEL is sent, which deletes like a hardware backspace in inputEdit.
		KeyEvent delKeyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		inputEdit.onKeyDown(KeyEvent.KEYCODE_DEL,
				delKeyEventDown);
	}

	final void sendExperienceNotice() {
		if (chatUser != null) {
			ChatMessage msg = new ChatMessage();
			msg.setTo(chatUser.getJid());
			msg.setFrom("waiter.mk");
			msg.setType(0);
			msg.setMimeType("4");
			msg.setBody(getString(R.string.string_chat_experience_min_notice));

			isMessageSendable(msg);

			runWaiterTask(chatUser.getJid());
		}
	}

	private void runWaiterTask(String chatUserId) {
		new WaiterNoticeTask(this).start(new String[] { chatUserId });
	}

	@Override
	public void onReceiptSuccess(Receipt txtReceipt) {
		if (chatAdapters != null) {
			Iterator iterator = chatAdapters.iterator();
			ChatMessageAdapter holder = null;

			while (iterator.hasNext()) {
				ChatMessageAdapter mholder = (ChatMessageAdapter) iterator
						.next();
				// Only the first adapter holding the receipt id is updated. If no adapter holds
				// it, the receipt is ignored.
				if (mholder.containsMessage(txtReceipt.getId())) {
					holder = mholder;
					break;
				}
			}

			if (holder != null) {
				holder.updateMessageStatus(txtReceipt.getId(),
						txtReceipt.getStatus());
			}
		}
	}

	@Override
	public void onReceiptFailed(Receipt txtReceipt) {
	}

	@Override
	public void onReceiptStart(String arg0) {

	}

	@Override
	public void onReceiptError(AudioErrorType errorCode, String errorMessage,
			Receipt audioReceipt) {

	}

	@Override
	public void handleBuyScene(NetResult netResult) {
		super.handleBuyScene(netResult);
		DebugLog.log("test handleBuyScene" + netResult.toString());
		// The loading dialog is dismissed before branching, so it closes for every result code.
		dismissLoadingDialog();
		switch (netResult.getCode()) {
		case 0:

			String whichScene = netResult.getValue();
			App.dbManager.saveBoughtScene(whichScene);

			// Errors while marking the list are swallowed, so the adapters still refresh and the
			// success toast still shows.
			try {
				// Mark the bought scene in the scene list
				Iterator iterator = sceneList.iterator();
				while (iterator.hasNext()) {
					GiftInfo g = (GiftInfo) iterator.next();
					// Only entries of type 1 whose id equals the bought scene id get marked as
					// purchased.
					if (g.getType() == 1)
						if (whichScene.equals(g.getId()))
							g.setPurchased(1);
				}
			} catch (Exception ex2) {
			}

			for (ChatMessageAdapter ks : (ArrayList<ChatMessageAdapter>) chatAdapters) {
				ks.notifyDataSetChanged();
			}

			ToastUtil2
					.getInstance()
					.show(getString(R.string.string_buy_success_dialog_title));

			break;
		default:
			// Only code 102 gives the user feedback; any other failure code is silent.
			switch (netResult.getCode()) {
			case 102:
				ToastUtil2.getInstance().show(
						getString(R.string.string_lack_of_purchase));
			}
		}
	}

	@Override
	public void onSceneLoaded() {

		if (sceneView != null) { // 背景框
			sceneView.refresh();
			showView(sceneView);
			if (selectedScene != null) {
				// The info icon shows only for a non-empty description. With no selected scene,
				// its visibility is left as it was.
				if (hasDescription(selectedScene)) {
					sceneInfoIcon.setVisibility(View.VISIBLE);
				} else {
					sceneInfoIcon.setVisibility(View.GONE);
				}
			}
		}
	}

	private boolean hasDescription(GiftInfo g) {
		return !TextUtils.isEmpty(g.getDescription());
	}

	private void showRedPacketControl(View anchorView) {

		View popupView = getLayoutInflater().inflate(
				R.layout.pop_red_packet_control, null, false);
		// A new full-screen popup replaces redPacketPopup on every call; it is built here but not
		// shown.
		redPacketPopup = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

		LinearLayout layout_bg = (LinearLayout) popupView
				.findViewById(R.id.layout_bg);
		LinearLayout layout_control = (LinearLayout) popupView
				.findViewById(R.id.layout_control);
		LinearLayout layout_send_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_send_packet);
		LinearLayout layout_clickable_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_clickable_packet);
		LinearLayout layout_my_packet = (LinearLayout) popupView
				.findViewById(R.id.layout_my_packet);
		Rect rfefe = getAnchorRect(anchorView);
		LayoutParams ll = new LayoutParams (
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The menu sits left of the anchor: its width, plus 10 dp, plus 10 px. For example, a 120
		// px anchor at density 2 gives 120 + 20 + 10 = 150 px of right margin.
		ll.rightMargin = anchorView.getWidth() + App.dpToPx(this, 10.0F) + 10;
		// Aligns the menu with the anchor's top edge, taken from getAnchorRect.
		ll.topMargin = rfefe.top;
		ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout_control.setLayoutParams(ll);

		ImageView image_send_packet_point = (ImageView) popupView
				.findViewById(R.id.image_send_packet_point);
		clickableCountText = (TextView) popupView.findViewById(R.id.text_clickable_count);

		boolean show_send_packet_point = App.settings.getBoolean(
				"chatbar_click_send", true);
		if (show_send_packet_point) {
			image_send_packet_point.setVisibility(View.VISIBLE);
		} else {
			image_send_packet_point.setVisibility(View.GONE);
		}

		layout_bg.setOnClickListener(new RedPacketBgClickListener(this));
		layout_send_packet.setOnClickListener(new SendRedPacketClickListener(this, image_send_packet_point));
		layout_clickable_packet.setOnClickListener(new ClickablePacketClickListener(this));
		layout_my_packet.setOnClickListener(new MyPacketClickListener(this));

		redPacketPopup.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		redPacketPopup.setBackgroundDrawable(dw);
		// The final outside-touch setting is true. The transparent background lets outside touches
		// reach the popup so it can dismiss.
		redPacketPopup.setOutsideTouchable(true);
	}

	private boolean isOwnBar() {
		// The owner id matches either as given or with "@mk" appended. For example, owner id "123"
		// matches user name "123" or "123@mk". A null owner id is never a match.
		return chatBarInfo.getOwnerId() != null
				&& (((chatBarInfo.getOwnerId() + "@mk").equals(App.myself
						.getUserName())) || chatBarInfo.getOwnerId().equals(App.myself.getUserName()));
	}

	final void showMoreMenu() {
		View popupView = getLayoutInflater().inflate(R.layout.pop_my_menu, null,
				false);
		LinearLayout ll_tab_set_notice = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_set_notice);
		LinearLayout ll_tab_modify_theme = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_modify_theme);
		LinearLayout ll_tab_report = (LinearLayout) popupView
				.findViewById(R.id.ll_tab_report);
		TextView tv_tab_set_notice = (TextView) popupView
				.findViewById(R.id.tv_tab_set_notice);
		TextView tv_tab_modify_theme = (TextView) popupView
				.findViewById(R.id.tv_tab_modify_theme);
		TextView tv_tab_share_chat_bar = (TextView) popupView
				.findViewById(R.id.tv_tab_share_chat_bar);
		TextView tv_tab_report = (TextView) popupView.findViewById(R.id.tv_tab_report);

		// Owners get the notice and theme entries, while everyone else gets report instead. Share
		// is shown to everyone.
		if (isOwnBar()) {
			ll_tab_set_notice.setVisibility(View.VISIBLE);
			ll_tab_modify_theme.setVisibility(View.VISIBLE);
			ll_tab_report.setVisibility(View.GONE);
		} else {
			ll_tab_set_notice.setVisibility(View.GONE);
			ll_tab_modify_theme.setVisibility(View.GONE);
			ll_tab_report.setVisibility(View.VISIBLE);
		}

		tv_tab_set_notice.setOnClickListener(this);
		tv_tab_modify_theme.setOnClickListener(this);
		tv_tab_share_chat_bar.setOnClickListener(this);
		tv_tab_report.setOnClickListener(this);

		// A new popup replaces menuPopup on every call; it is built here but not shown.
		this.menuPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		menuPopup.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		menuPopup.setBackgroundDrawable(dw);
		menuPopup.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		Intent intent = null;
		switch (v.getId()) {
		case R.id.fl_head:
			intent = new Intent(this, NewFriendInfo.class);
			// This local variable shadows the chatUser field. The profile opened carries only a
			// jid built from chatUser2's user name plus "@mk".
			UserProfile chatUser = new UserProfile();
			chatUser.setJid(chatUser2
					.getUserName() + "@mk");
			intent.putExtra("user", chatUser);
			break;
		case R.id.btn_close_interact:
			hideInteractPanel();
			break;
		case R.id.tv_iother:
			// This uses a substring test on the user name, which is looser than isOwnBar, and it
			// expects the owner id to be set.
			if (App.myself.getUserName().contains(
					chatBarInfo.getOwnerId())) {
				sendMemberEnter(chatUser2);
				hideInteractPanel();
			}
			break;
		case R.id.rl_interact_follow:
			broadcastFollow(chatUser2);
			break;
		case R.id.rl_interact_ta:
			hideInteractPanel();
			insertAtMention(chatUser2);
			mentionPending = true;
			break;
		case R.id.rl_interact_skill:
			interactMenuLayout.setVisibility(View.GONE);
			skillMenuLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_to_stick:
		case R.id.tv_to_stick_2:
			// stickText and headerText backgrounds are always switched together. setStickView runs
			// only when selecting.
			if (stickSelected) {
				stickSelected = false;
				stickText.setBackgroundResource(R.drawable.chat_stick_unselect);
				headerText.setBackgroundResource(R.drawable.chat_stick_unselect);
			} else {
				setStickView(stickText);
				stickSelected = true;
				stickText
						.setBackgroundResource(R.drawable.chat_stick_select);
				headerText
						.setBackgroundResource(R.drawable.chat_stick_select);
			}
			break;
		case R.id.btn_shaizi:
			// Games can be started at most once every 3 seconds
			if (isGameReady()) {
				// lastGameTime is shared with the mora button below, so any game start blocks both
				// games for 3000 ms. It starts at 0, so the first press always passes.
				if (System.currentTimeMillis() - lastGameTime < 3000) {
					// The early return skips the launchActivity step at the end of onClick; intent
					// is still null here, so nothing is lost.
					return;
				}
				startDice();
				lastGameTime = System
						.currentTimeMillis();
			}
			break;
		case R.id.btn_caiquan:
			if (isGameReady()) {
				if (System.currentTimeMillis() - lastGameTime < 3000) {
					return;
				}
				startMoraGame();
				lastGameTime = System
						.currentTimeMillis();
			}
			break;
		case R.id.to_nick_textview:
			toggleNotice();
			break;
		case R.id.iv_to_show_notice:
			toggleNotice();
			break;

		case R.id.btn_close_speak_at:
			speakAtLayout.setVisibility(View.GONE);
			break;

		// share selections
		case R.id.btn_cancel_share:
			hideView(shareLayout);
			break;

		case R.id.ll_duimian_friend_share:
			hideView(shareLayout);
			// The share sheet closes first, so it disappears even when the share config is not
			// ready yet.
			if (shareConfigReady) {
				startActivityForResult(new Intent(this,
						ChatbarShareSelectUserActivity.class), 0);
			}
			break;

		case R.id.ll_duimian_square_share:
			hideView(shareLayout);
			if (shareConfigReady) {
				intent = new Intent(this, PlazaSendActivity.class);
				intent.putExtra("shareConfigMsg", shareConfig);
			}
			break;

		case R.id.ll_org_square_share:
			hideView(shareLayout);
			if (shareConfigReady) {
				// Org sharing needs the service, its org manager and a joined org. Otherwise only
				// a toast is shown and nothing is launched.
				if (TalreraService.instance != null
						&& TalreraService.instance.orgManager != null
						&& TalreraService.instance.orgManager.hasJoined()) {
					intent = new Intent(this,
							PlazaSendActivity.class);
					intent.putExtra("shareConfigMsg", shareConfig);
					intent.putExtra("group", "1");
				} else {
					ToastUtil2
							.getInstance()
							.show(getString(R.string.chatbar_share_plaza_org_fail_hint));
				}
			}
			break;

		case R.id.ll_weixin_share: {
			purchaseBarItem(4);
		}
			break;
		case R.id.ll_weixin_friend_share: {
			purchaseBarItem(4);
			break;
		}
		case R.id.ll_qq_share: {
			// The target flag is set before purchaseBarItem so it is already in place when the
			// purchase flow runs.
			App.isShareToQQ = true;
			purchaseBarItem(2);
		}
			break;
		case R.id.ll_qzone_share: {
			App.isShareToQzone = true;
			purchaseBarItem(3);
		}
			break;
		case R.id.tv_tab_set_notice:
			if (menuPopup != null && menuPopup.isShowing()) {

				menuPopup.dismiss();
			}
			intent = new Intent(this, SettingChatBarNoticeActivity.class);
			intent.putExtra("chatbar", this.chatBarInfo);
			break;
		case R.id.tv_tab_modify_theme:
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			intent = new Intent(this, CreateLiaobaActivity.class);
			intent.putExtra("is_modify", true);
			intent.putExtra("chatbar", this.chatBarInfo);
			break;
		case R.id.tv_tab_report:
			if (menuPopup != null && menuPopup.isShowing()) {

				menuPopup.dismiss();
			}
			intent = new Intent(this, ReportUserActivity.class);
			intent.putExtra("report_type", 1);
			intent.putExtra("bar_id", this.chatBarInfo.getBarId());
			break;
		case R.id.tv_tab_share_chat_bar:
			// The share menu is hidden and the bar id broadcast before the more-menu is dismissed
			// and the share layout is shown.
			hideShareMenu();
			broadcastBarId(this.chatBarInfo.getBarId());
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			showView(shareLayout);
			break;
		default:
			break;
		}
		// Cases build an intent and it is launched here once. Cases that start activities
		// themselves, or early returns, leave it null.
		if (intent != null) {
			launchActivity(intent);
		}
	}

	final void toggleNotice() {
		// The notice window is created once and reused. Its text is refreshed on every toggle,
		// falling back to the no-notice string when empty.
		if (noticeWindow == null) {
			noticeWindow = new NoticeWindow(this);
			noticeWindow.setNoticeView(this.noticeText);
		}
		if (TextUtils.isEmpty(this.chatBarInfo.getNotice())) {
			this.noticeText.setText("" + getString(R.string.chatbar_no_notice));
		} else {
			this.noticeText.setText("" + this.chatBarInfo.getNotice());
		}
		// The arrow image follows the window state: chat_down_2 while shown, chat_down while
		// hidden.
		if (!noticeWindow.isShowing()) {
			noticeWindow.show();
			noticeArrow.setImageResource(R.drawable.chat_down_2);
		} else {
			noticeWindow.dismiss();
			noticeArrow.setImageResource(R.drawable.chat_down);
		}
	}

	final void hideInteractPanel() {
		// The flag guard keeps hide from running on a panel that is already hidden.
		if (interactPanel != null && interactShowing) {
			interactPanel.hide();
			interactShowing = false;
		}
	}

}
