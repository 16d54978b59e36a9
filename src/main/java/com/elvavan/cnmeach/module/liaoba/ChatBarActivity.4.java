package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.alstudio.view.image.AutoBgImageButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.ChatHelper;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.EventTracker;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeGate;
import com.elvavan.cnmeach.common.util.UserConverter;
import com.elvavan.cnmeach.common.util.VoiceFileManager;
import com.elvavan.cnmeach.common.util.alutils.player.PlayerManager;
import com.elvavan.cnmeach.common.util.listener.callback.ChatBarCallback;
import com.elvavan.cnmeach.common.util.media.audio.player.core.AudioPlayer;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.ViewActionListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.chat.AddMenuGridAdapter;
import com.elvavan.cnmeach.module.chat.SceneGridAdapter;
import com.elvavan.cnmeach.module.evaluate.SendPraiseActivity;
import com.elvavan.cnmeach.module.gift.GiftCategoryActivity;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import net.dalrira.AddMenuItem;
import net.dalrira.BarRoom;
import net.dalrira.BarUser;
import net.dalrira.GiftInfo;
import net.dalrira.WeddingInfo;
import net.calnovan.NetResult;

public class ChatBarActivity extends TitleBarActivity implements BarEventListener, ChatBarCallback, ViewActionListener, ChatBarItemListener {

	public static ChatBarActivity instance;
	public static BarRoom currentChatMessage;
	public static boolean isLoading = false;
	public static boolean autoScroll = true;
	FrameLayout chatFrame;
	private FrameLayout chatServicesFrame;
	TextView titleText;
	LinearLayout userInfoLayout;
	LinearLayout bottomContainer;
	LinearLayout toolLayout;
	Button sendButton;
	ImageButton addButton;
	private ImageButton moreButton;
	private ImageButton keyboardButton;
	private ImageView avatarImage;
	private TextView quitTipText;
	PullToRefreshScrollView pullRefreshScrollView;
	private ScrollView contentScroll;
	ChatBarMsgUtil msgUtil;
	private RelativeLayout rootLayout;
	RelativeLayout chatLayout;
	LinearLayout listPanel;
	EditText inputEdit;
	private TextView statusText;
	private ImageView avatarView2;
	private ImageView badgeView;
	private ImageView iconImage3;
	private ImageView avatarImage2;
	private ImageView coverImage;
	private ImageView iconImage6;
	private ImageView arrowView;
	TextView nameText;
	private ImageView badgeImage1;
	private ImageView badgeImage2;
	private ImageView badgeImage3;
	private NetworkedCacheableImageView avatarView3;
	private BarTaskController chatHandler;
	private Timer refreshTimer;
	PopupWindow morePopup;
	ImageButton chatServicesButton;
	private LayoutInflater inflater;
	LinearLayout harassTipLayout;
	private BitmapDrawable backgroundDrawable;
	private TextView harassTipText;
	private LinearLayout actionLayout7;
	ImageView actionIcon;
	private AutoBgImageButton actionButton;
	private AutoBgImageButton secondActionButton;
	private LinearLayout effectLayout1;
	private LinearLayout effectLayout2;
	private LinearLayout effectLayout3;
	private LinearLayout effectLayout4;
	private LinearLayout effectLayout5;
	private ArrayList sceneAdapters;
	private ImageView userIcon;
	private LinearLayout actionLayout1;
	private LinearLayout actionLayout2;
	private LinearLayout actionLayout3;
	private LinearLayout actionLayout4;
	private LinearLayout actionLayout5;
	private LinearLayout actionLayout6;
	TextView headerText;
	private LinearLayout fireworksLayout;
	private RelativeLayout interactFollowLayout;
	private RelativeLayout interactTaLayout;
	private RelativeLayout interactSkillRelLayout;
	private TextView clearText;
	TextView stickText;
	RelativeLayout chatServicesLayout;
	private ImageButton leftButton;
	private ImageButton diceButton;
	VoiceFileManager countdownTimer;
	private AudioPlayer audioPlayer;
	ChatHelper chatHelper;
	private int currentPage = 0;
	MediaPlayer voicePlayer = null;
	long startTime = 0L;
	long endTime = 0L;
	MediaPlayer mediaPlayer = null;
	int countdownSeconds = 180;
	boolean chatPaused = false;
	private boolean globalNotice = false;
	boolean panelOpened = false;
	private boolean recording = false;
	private boolean exitScheduled = false;
	public BarUser chatUser = null;
	private int retryCount = 0;
	boolean giftSendable = true;
	private boolean released = false;
	private boolean inputInitialized = false;
	BarUser targetUser;
	private View.OnClickListener contentClickListener;
	private View.OnClickListener userIconClickListener;
	ArrayList sceneList;
	private int[] iconResIds;
	private int[] titleResIds;
	private List addMenuItems;
	private DialogCallback joinWeddingCallback;
	private String selectedSceneId;
	int giftPrice;
	private boolean delayedMessageSent;
	Handler timerHandler;
	Handler msgHandler;
	private Handler heartbeatHandler;
	Handler msgUtilHandler;
	View.OnClickListener effectClickListener;

	private Rect getAnchorRect(View view) {
		Rect anchorRect = null;
		if (view != null) {
			int[] viewCoordinates = new int[2];
			try {
				view.getLocationOnScreen(viewCoordinates);
			} catch (NullPointerException e) {
				// A view that cannot report its screen position yields null, the same as a null
				// view.
				return anchorRect;
			}
			anchorRect = new Rect();
			// The rect is placed to the right of the view's width plus 10 dp plus 10 px, at the
			// view's screen y, and keeps the view's size. For example, width 100 at density 2
			// gives left 130 and right 230.
			anchorRect.left = view.getWidth() + App.dipToPx(ChatBarActivity.this, 10.0F) + 10;
			anchorRect.top = viewCoordinates[1];
			anchorRect.right = anchorRect.left + view.getWidth();
			anchorRect.bottom = anchorRect.top + view.getHeight();
		}

		return anchorRect;
	}

	public void bindClickListeners() {

		// Every view field must already be looked up. The effect views share effectClickListener,
		// the user icon has its own listener, and the rest go to this activity.
		actionLayout1.setOnClickListener(this);
		actionLayout2.setOnClickListener(this);
		actionLayout3.setOnClickListener(this);
		actionLayout4.setOnClickListener(this);
		actionLayout5.setOnClickListener(this);
		actionLayout6.setOnClickListener(this);
		actionLayout7.setOnClickListener(this);
		userIcon.setOnClickListener(userIconClickListener);
		stickText.setOnClickListener(this);
		headerText.setOnClickListener(this);

		actionButton.setOnClickListener(this);
		interactFollowLayout.setOnClickListener(this);
		interactTaLayout.setOnClickListener(this);
		interactSkillRelLayout.setOnClickListener(this);
		actionIcon.setOnClickListener(this);
		nameText.setOnClickListener(this);

		effectLayout1.setOnClickListener(effectClickListener);
		effectLayout2.setOnClickListener(effectClickListener);
		effectLayout3.setOnClickListener(effectClickListener);
		effectLayout4.setOnClickListener(effectClickListener);
		effectLayout5.setOnClickListener(effectClickListener);
		fireworksLayout.setOnClickListener(effectClickListener);

		secondActionButton.setOnClickListener(this);
		chatServicesFrame.setOnClickListener(this);
		clearText.setOnClickListener(this);

		leftButton.setOnClickListener(this);
		diceButton.setOnClickListener(this);

	}

	private View createChatView() {
		View view = inflater.inflate(R.layout.chat_main_center_chatview_bar, null);
		quitTipText = (TextView) view.findViewById(R.id.quit_tip);
		pullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		pullRefreshScrollView.setBackgroundColor(getResources().getColor(R.color.plsase_select_tag_bg));
		contentScroll = (ScrollView) pullRefreshScrollView.getRefreshableView();
		harassTipLayout = (LinearLayout) view.findViewById(R.id.harass_tip);
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		// msgUtilHandler and contentClickListener are read here, so they must be assigned before
		// this view is built.
		msgUtil = new ChatBarMsgUtil(this, contentScroll, msgUtilHandler, null, contentClickListener);
		msgUtil.setEventListener(this);
		pullRefreshScrollView.setPullEnabled(true);
		pullRefreshScrollView.setOnRefreshListener(new ChatRefreshListener(this));
		chatServicesLayout = (RelativeLayout) view.findViewById(R.id.chat_services_in_layout);
		chatServicesButton = (ImageButton) view.findViewById(R.id.chat_services);
		pullRefreshScrollView.setOnClickListener(contentClickListener);
		harassTipText = (TextView) view.findViewById(R.id.harass_tip_txt);
		contentScroll.setOnTouchListener(new ChatTouchListener(this));
		return view;
	}

	public String getVoiceDuration() {
		int minSeconds = 1;
		int seconds;
		try {
			if (voicePlayer == null) {
				voicePlayer = new MediaPlayer();
				File file = countdownTimer.getPlayingFile();
				Log.v("LiaobaDetail", "文件playingFile:" + file.getCanonicalPath());
				try {
					voicePlayer.setDataSource(file.getCanonicalPath());
					voicePlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			seconds = voicePlayer.getDuration() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
			seconds = 0;
		}
		// the reported length is kept between 1 and 60 seconds
		String duration = String.valueOf(seconds >= 1 ? seconds >= 60 ? 60 : seconds : minSeconds);
		// The player is released on every call, so the next call prepares the playing file again.
		voicePlayer.release();
		voicePlayer = null;
		return duration;
	}

	private void switchInputPanel(boolean show) {
		showInputPanel(show);
	}

	final void showSceneGrid() {
		View view = App.inflater.inflate(R.layout.chat_scene_gridview, null);
		// Message 40 is queued before the panel is rebuilt.
		Message message = msgHandler.obtainMessage();
		message.what = 40;
		msgHandler.sendMessage(message);
		panelOpened = false;
		listPanel.removeAllViews();
		listPanel.addView(view);
		// Full width, with the height taken from chat_main_item_height_middle.
		listPanel.setLayoutParams(new LinearLayout.LayoutParams(-1,
				getResources().getDimensionPixelSize(R.dimen.chat_main_item_height_middle)));
		((ImageButton) view.findViewById(R.id.btn_back)).setOnClickListener(new SceneBackClickListener(this));
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControl = (PageControlView) view.findViewById(R.id.chat_scene_pageControl);
		// four scenes per page
		int remainder = sceneList.size() % 4;
		// size()/4 is integer division, so the extra page for a partial group comes from the
		// remainder check. For example, 10 scenes give 2 + 1 = 3 pages, and 0 scenes give 0 pages.
		int pageCount = (int) Math.ceil(sceneList.size() / 4);
		if (remainder != 0) {
			pageCount++;
		}
		sceneAdapters = null;
		// The adapters from the previous call are dropped, and one adapter per page is rebuilt.
		sceneAdapters = new ArrayList<>();
		for (int page = 0; page < pageCount; page++) {
			GridView gridView = new GridView(this);
			SceneGridAdapter adapter = new SceneGridAdapter(this, sceneList, page, 4);
			sceneAdapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(2);
			gridView.setCacheColorHint(0);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(10);
			gridView.setHorizontalSpacing(10);
			gridView.setOnItemClickListener(new SceneItemClickListener(this));
			scrollLayout.addView(gridView);
		}
		pageControl.setPageSize(4);
		pageControl.bindScrollLayout(scrollLayout);
		if (sceneList != null && sceneList.size() > 0) {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
		} else {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		}
	}

	private void initAddMenuItems() {
		int proposeIndex = 7;
		// The icon and title arrays are parallel, and entry i keeps index i as its id. If their
		// lengths differ, no items are added.
		if (iconResIds.length == titleResIds.length) {
			for (int i = 0; i < iconResIds.length; i++) {
				addMenuItems.add(new AddMenuItem(i, titleResIds[i], iconResIds[i]));
				// The propose entry is found only when both its title and its icon match.
				// Otherwise the default position 7 is used.
				if (titleResIds[i] == R.string.string_propose
						&& iconResIds[i] == R.drawable.talk_icon_marry) {
					proposeIndex = i;
				}
			}
		}
		// no proposing to oneself
		if (chatUser != null && App.myVcard.getUsername().equals(chatUser.getUsername())) {
			// Removal is by position, so proposeIndex must point at the propose entry in the list
			// just built.
			addMenuItems.remove(proposeIndex);
		}
	}

	final void showAddGrid() {
		View view = App.inflater.inflate(R.layout.chat_add_gridview, null);
		listPanel.removeAllViews();
		listPanel.addView(view);
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view.findViewById(R.id.chat_add_scrolllayout);
		PageControlView pageControl = (PageControlView) view.findViewById(R.id.chat_add_pageControl);
		LinearLayout noDataLayout = (LinearLayout) view.findViewById(R.id.no_date_record_view);
		// eight entries per page
		int remainder = addMenuItems.size() % 8;
		// Same paging as the scene grid with eight entries per page in four columns. For example,
		// 15 items give 1 + 1 = 2 pages, and exactly 16 give 2.
		int pageCount = (int) Math.ceil(addMenuItems.size() / 8);
		if (remainder != 0) {
			pageCount++;
		}
		ArrayList adapters = new ArrayList<>();
		for (int page = 0; page < pageCount; page++) {
			GridView gridView = new GridView(this);
			AddMenuGridAdapter adapter = new AddMenuGridAdapter(this, addMenuItems, page, 8);
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setVerticalSpacing(18);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(0);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setOnItemClickListener(new AddMenuItemClickListener(this, adapter));
			scrollLayout.addView(gridView);
		}
		pageControl.setPageSize(8);
		pageControl.bindScrollLayout(scrollLayout);
		if (addMenuItems != null && addMenuItems.size() > 0) {
			pageControl.setVisibility(View.VISIBLE);
			scrollLayout.setVisibility(View.VISIBLE);
		} else {
			pageControl.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
		}
	}

	final void startFingerGuess() {
		DebugLog.debug("======猜拳");
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			// Message 43 is queued before message 702 on the same handler, so it is handled first.
			// The "2" payload matches the finger-guess type in rollRandomResult.
			Message message = msgHandler.obtainMessage();
			message.what = 43;
			msgHandler.sendMessage(message);
			Message gameMessage = msgHandler.obtainMessage();
			gameMessage.what = 702;
			gameMessage.obj = "2";
			msgHandler.sendMessage(gameMessage);
		}
	}

	final void startDicing() {
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			EventTracker.track(this, "USE_GAME_DICING", null, null);
			Message message = msgHandler.obtainMessage();
			message.what = 43;
			msgHandler.sendMessage(message);
			// The "1" payload matches the dice type in rollRandomResult. Nothing is sent without
			// network and login.
			Message gameMessage = msgHandler.obtainMessage();
			gameMessage.what = 702;
			gameMessage.obj = "1";
			msgHandler.sendMessage(gameMessage);
		}
	}

	@Override
	public void onWeddingInfoResult(NetResult info) {
		super.onWeddingInfoResult(info);
		dismissLoading();
		switch (info.getType()) {
		case 0:
			// Only result type 0 is handled. An invited user goes to the invitation screen, and
			// anyone else is asked to join through joinWeddingCallback.
			WeddingInfo wedding = (WeddingInfo) info.getData();
			if (wedding.isInvited()) {
				bindUserView(chatUser);
			} else {
				showWeddingJoinDialog();
			}

			break;

		default:
			break;

		}

	}

	private void bindUserView(BarUser userObject) {
		if (userObject != null) {

			Intent i = new Intent(this, WeddingInvitationActivity.class);
			// The marriage of the chat user supplies the id the invitation screen opens with.
			i.putExtra("marryId", userObject.getMarriage().getMarryId());
			launchActivity(i);

		}
	}

	final void showInvitationDialog() {
		if (chatUser != null) {
			String content = String.format(getString(R.string.string_get_invication_success_content),
					Uri.decode(chatUser.getNickname()));
			DialogBuilder b = DialogBuilder.createAlert(ChatBarActivity.this, false);
			b.setTitle(getString(R.string.string_please_invication));
			b.setContent(content);
			b.show();
		}
	}

	private void showWeddingJoinDialog() {

		String content = getString(R.string.string_join_wedding_notice);
		DialogBuilder b = DialogBuilder.createConfirm(ChatBarActivity.this, false);

		b.setTitle(getString(R.string.string_join_wedding));
		b.setContent(content);
		b.setConfirmText(getString(R.string.string_please_invication));
		b.setCallback(joinWeddingCallback);
		b.show();

	}

	final void requestRoomData() {
		if (App.isNetworkAvailable()) {
			showLoading();
			new SceneListTask(ChatBarActivity.this).start(new String[] { "" });
		}
	}

	@Override
	public void onSceneResult(NetResult info) {
		super.onSceneResult(info);

		if (info.getCode() == 0) {
			sendRefreshBroadcast();

			if (!StringUtil.isEmpty(selectedSceneId)) {
				for (int i = 0; i < sceneList.size(); i++) {
					// Every scene still in state 0 is marked as 1 and unlocked in the database,
					// not only the selected one. The selected id is saved for targetUser only if
					// it was among the locked scenes.
					if (((GiftInfo) sceneList.get(i)).getState() == 0) {
						((GiftInfo) sceneList.get(i)).setState(1);
						App.database.unlockScene(((GiftInfo) sceneList.get(i)).getId());
						if (((GiftInfo) sceneList.get(i)).getId().equals(selectedSceneId)) {
							((GiftInfo) sceneList.get(i)).setState(1);
							App.saveChatScene(targetUser, selectedSceneId);
						}
					}
				}
			}

			showSceneGrid();

		}

	}

	final void openSendPraise() {
		// A user without a jid cannot be praised. The result returns under request code 111.
		if (chatUser != null && !TextUtils.isEmpty(chatUser.getJid())) {
			UserProfile up = UserConverter.toUserProfile(chatUser);
			Intent i = new Intent(this, SendPraiseActivity.class);
			i.putExtra("user", up);
			// Requires chatUser to be non-null.
			launchActivityForResult(i, 111);
		}
	}

	public void openGiftPanel() {
		if (chatUser != null) {

			EventTracker.track(this, "OPEN_GIFT_PANEL", new String[] { "界面" }, new String[] { "他人主页界面" });
			UserProfile up = UserConverter.toUserProfile(chatUser);
			Intent i = new Intent(this, GiftCategoryActivity.class);
			i.putExtra("user", up);
			i.putExtra("close", true);
			i.putExtra("direct", true);
			launchActivity(i);
		}
	}

	public void onMessageReceived(BarRoom barMessage) {
		globalNotice = false;
		String cont = barMessage.getPrice(App.myVcard);

		if (!StringUtil.isEmpty(cont) && isDigitsOnly(cont)) {
			// A price that is empty or not all digits leaves giftPrice at the value from an
			// earlier message.
			giftPrice = Integer.parseInt(cont);
		}

		// Only the exact string "true" turns on the site-wide notice. It is reset to false at the
		// start of each call.
		if (!StringUtil.isEmpty(barMessage.getNotice()) && barMessage.getNotice().equals("true")) {
			globalNotice = true;
		}
		// Without network or login, the call returns silently with no toast or dialog.
		if (App.isNetworkAvailable() && App.isLoggedIn()) {
			// The price decides whether sending is allowed right now. If not, the failure dialog
			// is shown and nothing is broadcast.
			if (TimeGate.isAllowed(giftPrice)) {
				if (chatUser != null && chatUser.getJid() != null && !chatUser.getJid().equals("")) {
					Message msg = msgHandler.obtainMessage();
					msg.what = 43;
					msgHandler.sendMessage(msg);

					// The gift is sent by broadcast with the gift id and the target jid. The
					// message is kept in the static currentChatMessage so later handling can find
					// it.
					giftSendable = false;
					Intent intent = new Intent();
					intent.setAction(IntentActions.ACTION_SEND_GIFT);
					intent.putExtra("id", barMessage.getId());
					intent.putExtra("jid", chatUser.getJid());
					intent.putExtra("notice", globalNotice);
					sendBroadcast(intent);
					currentChatMessage = barMessage;
					EventTracker.track(this, "SEND_GIFT", new String[] { "礼物ID", "是否免费", "是否全站通告" },
							new String[] { barMessage.getId(), "free".equals(barMessage.getPayType()) ? "是" : "否", globalNotice ? "是" : "否" });
				}
				else
				{
					Toast.makeText(this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
				}
			} else {
				showSendGiftFailDialog(barMessage);
			}
		}
	}

	private void sendNoticeBroadcast(String jid) {
		// The broadcast is sent only while connected, with a fixed gift id.
		if (App.isConnected()) {
			Intent i = new Intent(IntentActions.ACTION_SEND_FIXED_GIFT);
			i.putExtra("jid", jid);
			i.putExtra("id", "567");
			sendBroadcast(i);
		}
	}

	private void appendMessage(BarRoom barMessage) {

		Intent i = new Intent(this, AnimationActivity.class);
		i.putExtra("type", 1);
		i.putExtra("gift", barMessage);

		// The animation screen returns under request code 4.
		startActivityForResult(i, 4);
	}

	@Override
	protected void onResume() {
		// The title view is set up before super.onResume runs.
		View y = findViewById(R.id.chat_room_infomation);
		setupTitleView(y);
		super.onResume();
		// True while resumed and cleared again in onPause.
		exitScheduled = true;

		// The delayed 10010 message is sent only once for the life of this instance, 3 seconds
		// after the first resume.
		if (!delayedMessageSent) {
			delayedMessageSent = true;
			timerHandler.sendEmptyMessageDelayed(10010, 3000L);
		}
		chatPaused = false;

		// The input is reset only on the first resume.
		if (!inputInitialized) {
			inputInitialized = true;
			resetInput();
		}

		resumeMusicIfAllowed();

		// The controller is created lazily and started only if it is not already running. It is
		// stopped in releaseResources.
		if (chatHandler == null) {
			chatHandler = new BarTaskController(this, this);
		}

		if (!chatHandler.started) {
			chatHandler.start();
		}

		clearState();

	}

	@Override
	protected void onPause() {
		super.onPause();
		exitScheduled = false;
		pauseBgm();
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}

		if (audioPlayer != null) {
			audioPlayer.pause();
		}
		clearRefresh();
	}

	@Override
	public void releaseImages() {
		super.releaseImages();
		BitmapUtil.recycle(titleBackground);
		BitmapUtil.recycle(backgroundDrawable);
	}

	protected void onDestroy() {

		// Resources are released before super.onDestroy. releaseResources is called with
		// "onDestroy" so the message view is torn down as well.
		releaseImages();
		releaseResources("onDestroy");

		super.onDestroy();
		avatarView3 = null;
		chatUser = null;
		releaseImage(avatarView2);
		releaseImage(badgeView);
		releaseImage(iconImage3);
		releaseImage(avatarImage2);
		releaseImage(coverImage);
		releaseImage(iconImage6);
		releaseImage(avatarImage);
		releaseImage(arrowView);
		releaseImage(badgeImage1);
		releaseImage(badgeImage2);
		releaseImage(badgeImage3);

		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}

		if (chatHelper != null) {
			chatHelper.release();
		}

		if (autoScroll) {
		}

		if (msgUtil != null) {
			msgUtil.itemCount = 0;
			if (msgUtil.newVoiceMessages != null) {
				msgUtil.newVoiceMessages.clear();
			}
			msgUtil.uiHandler.removeMessages(1);
			App.chatBarMsgUtil = null;
			msgUtil.uiHandler = null;
		}
		// autoScroll is static and outlives this instance, so it is set back to true for the next
		// chat.
		autoScroll = true;

		// The player manager is a shared instance, so its callback is cleared to stop it from
		// calling into this destroyed activity.
		PlayerManager.getInstance().setCallback((ChatBarCallback) null);

		releaseChatItems();
	}

	/**
	 * Releases what the chat holds; the message view is only torn down for "onDestroy",
	 * the rest runs once.
	 */
	private void releaseResources(String resourceName) {

		if ("onDestroy".equals(resourceName)) {
			if (msgUtil != null) {
				msgUtil.release();
				msgUtil.clearImageHolders();
				msgUtil.clearMsgHolders();
				msgUtil.itemCount = 0;
				if (msgUtil.newVoiceMessages != null) {
					msgUtil.newVoiceMessages.clear();
				}
				// Pending message 1 is removed before the handler is dropped.
				msgUtil.uiHandler.removeMessages(1);
				App.chatBarMsgUtil = null;
				msgUtil.uiHandler = null;
			}
			msgUtil = null;
		}

		// This runs on every call, unlike the block guarded by released.
		if (countdownTimer != null) {
			countdownTimer.release();
		}

		// The released flag makes the rest run at most once even if called again.
		if (!released) {
			released = true;
			try {
				instance = null;
				heartbeatHandler.removeMessages(10086);
				// isReleasing stays true only while the teardown steps run.
				App.isReleasing = true;
				// Each step has its own catch, so a failed unregister still lets the controller
				// stop and the player be released.
				try {
					unregisterChatBroadcasts();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chatHandler.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}

				dismissMorePopup();

				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				App.isReleasing = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Type "1" rolls a die with six faces, type "2" plays finger guessing with three
	 * choices, sent with an offset of 10.
	 */
	private void rollRandomResult(String type) {
		int faces = 6;
		if (!StringUtil.isBlank(type)) {
			// Only "2" selects three choices. "1" and every other non-blank type fall back to six
			// faces.
			int range = !type.equals("1") && type.equals("2") ? 3 : faces;
			Random rand = new Random();
			// The value passed to nextInt is taken as is, but the outer draw plus 1 gives
			// 1..range. For "2" that is 1 to 3, sent as 11 to 13. For any other non-blank type it
			// is 1 to 6, sent unchanged.
			int result = Math.abs(rand.nextInt(Math.abs(rand.nextInt() + 1))) % range + 1;
			sendSystemMessage(type, "" + (type.equals("2") ? result + 10 : result));
		}

	}

}
