package com.elvavan.cnmeach.module.liaoba;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constants.IntentActions;
import com.elvavan.cnmeach.common.dialog.DialogBuilder;
import com.elvavan.cnmeach.common.util.AvatarLoader;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.ChatBarMsgUtil;
import com.elvavan.cnmeach.common.util.ConfirmDialog;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.LevelImageUtil;
import com.elvavan.cnmeach.common.util.MusicManager;
import com.elvavan.cnmeach.common.util.RecentContacts;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeGate;
import com.elvavan.cnmeach.common.util.UriUtil;
import com.elvavan.cnmeach.common.util.UserCardHelper;
import com.elvavan.cnmeach.common.util.media.player.PlayerCallback;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.PullToRefreshScrollView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountHelper;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.chat.ChatItem;
import com.elvavan.cnmeach.module.chat.FaceAdapter;
import com.elvavan.cnmeach.module.liaoba.callback.ChatBarItemListener;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.cnmeach.module.piazza.PiazzaPlayer;
import com.elvavan.cnmeach.module.show.danmu.ShowDanmuManager;
import com.elvavan.cnmeach.module.throwball.NewThrowBallIndexActivity1;
import com.elvavan.duimianjiaoyou.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import net.dalrira.BarUser;
import net.dalrira.ChatBroadCast;
import net.dalrira.ChatMessage;

public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, PlayerCallback,
		com.elvavan.cnmeach.common.view.ChatBarCallback, ChatBarItemListener {
	public static boolean isLoading = false;
	public static boolean firstPlay = true;
	MediaPlayer mediaPlayer = null;
	int countdownSeconds = 180;
	int currentMode = 0;
	private Animation alphaAnim;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	private PopupWindow menuPopup;
	private boolean animatePending = false;
	boolean canSend = true;
	boolean chatPaused = false;
	private boolean panelOpened = false;
	boolean autoPlay = false;
	boolean finished = false;
	boolean faceLoaded = false;
	private boolean faceShown = false;
	boolean moreShown = false;
	private BarUser currentUser = null;
	public BarUser chatUser = null;
	private HashSet broadcastSet = new HashSet<>();
	boolean playerReady = false;
	private int selectedViewId = 0;
	private int moreMenuType;
	private String musicPath;
	int messageCount = 0;
	int friendCount = 0;
	int giftCount = 0;
	private int volumeFrame = 0;
	boolean foreground = true;
	int notifyDelay;
	private boolean chatEnabled;
	boolean harassActive;
	boolean harassDismissed;
	private boolean harassDone;
	private boolean harassShown;
	private boolean disturbMode;
	private Runnable autoRunnable;
	int openCount;
	private boolean exitHandled;
	private boolean running;
	private View.OnClickListener avatarClickListener;
	Handler mainHandler;
	Handler musicHandler;
	private Handler delayHandler;
	private BroadcastReceiver barReceiver;
	PopupWindow popupWindow;
	private ResizeLayout resizeLayout;
	private MusicManager audioHelper;
	private LinearLayout inputBar;
	LinearLayout userInfoLayout;
	Button sendButton;
	PullToRefreshScrollView pullScrollView;
	private ScrollView scrollView;
	ChatBarMsgUtil msgUtil;
	RelativeLayout chairLayout;
	RelativeLayout avatarContainer;
	RelativeLayout playerLayout;
	RelativeLayout bottomPanelLayout;
	FrameLayout avatarView;
	LinearLayout listPanel;
	EditText inputEdit;
	private ImageView avatarView2;
	private ImageView badgeView;
	private ImageView iconImage3;
	TextView nameText;
	ImageView avatarImage3;
	private NetworkedCacheableImageView avatarView3;
	private RelativeLayout roomLayout;
	TextView statusText;
	PopupWindow emojiPopup;
	private PopupWindow sharePopup;
	private PopupWindow chatPopup;
	private PopupWindow tipPopup;
	ImageButton closeButton;
	private Animation serviceAnim;
	LinearLayout harassTipLayout;
	private TextView harassTipText;
	ChatBarInfo barInfo;
	private TextView leaveTipText;
	private ArrayList chatItems;
	RelativeLayout servicesLayout;

	private void flagUserRemoved(BarUser user) {
		currentUser = user;
		if (user != null) {
			chairLayout.setVisibility(8);
			this.bottomPanelLayout.setVisibility(8);
			findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);
			this.userInfoLayout.setVisibility(View.VISIBLE);
		}
		this.nameText.setVisibility(View.VISIBLE);
		findViewById(R.id.user_right_info).setVisibility(View.VISIBLE);

		this.avatarView2.setVisibility(8);
		this.loadFriendCount(user.getUserId());

		AvatarLoader.load(user.getAvatarUrl(), avatarImage3);
		showAvatarView(avatarImage3);
		if (this.avatarImage3.getVisibility() == View.VISIBLE) {

		}
		if (TextUtils.isEmpty(user.getOrgName())) {
			this.hideViewById(R.id.org_name_tv);
		} else {
			this.hideViewById(R.id.org_name_tv);
			this.setTextById(R.id.org_name_tv,
					user.getOrgName());
		}

		// -1 is opaque white as an ARGB int.
		this.nameText.setTextColor(-1);
		try {
			String gender = user.getGender();
			if ((gender != null) && (!"".equals(gender))
					&& (!"null".equals(gender))) {
				int drawableID = -1;
				// Only "male" gets the boy icon. Any other non-empty value except the literal
				// "null" gets the girl icon.
				if (gender.equals("male"))
					drawableID = R.drawable.icon_boy;
				else
					drawableID = R.drawable.icon_girl;

				this.badgeView.setBackgroundResource(drawableID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadUserAvatar(user, avatarView3);
		UserCardHelper.bind(this, chatUser, this.userInfoLayout, true);
		this.avatarContainer.setOnClickListener(avatarClickListener);
		this.avatarView.setOnClickListener(avatarClickListener);

		// The delayed 603 message is posted only when the status flag is empty or "false" and both
		// notify and vibrate are on in the settings.
		String statusFlag = user.getStatusFlag();
		if (StringUtil.isEmpty(statusFlag) || statusFlag.equals("false")) {
			boolean notifyEnabled = App.settings.isNotifyOn();
			boolean vibrateEnabled = App.settings.isVibrateOn();
			if ((notifyEnabled) && (vibrateEnabled))
				mainHandler.sendEmptyMessageDelayed(603, notifyDelay);
		}
	}

	// 获取屏幕尺寸
	private int[] getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		return new int[] { width, height };
	}

	// dp 转像素
	private int dpToPx(Context context, float dp) {
		if (dp == 0) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Leaving the foreground broadcasts the chat state as false, closes popups, and stops both
	 * background music and voice playback.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		App.chatStopped = true;
		foreground = false;
		chatPaused = true;
		broadcastChatState(false);
		dismissPopups();
		pauseBgm();
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}
	}

	final void clearRefresh() {

	}

	private void dismissPopups() {
		if (this.chatPopup != null) {
			this.chatPopup.dismiss();
		}
		if (this.emojiPopup != null) {
			this.emojiPopup.dismiss();
		}
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
		}
		if (this.sharePopup != null) {
			this.sharePopup.dismiss();
		}
	}

	/**
	 * The timer is cancelled and dropped before super.finish so no refresh task runs on a closing
	 * screen. exitBar runs only once, while openCount is zero or less and exit was not already
	 * handled.
	 */
	@Override
	public void finish() {
		if ((this.listPanel != null) && (this.listPanel.getChildCount() > 0)) {
			this.listPanel.removeAllViews();
		}
		if (this.refreshTimer != null) {
			this.refreshTimer.cancel();
		}
		this.refreshTimer = null;
		this.refreshTask = null;
		if (!this.exitHandled && openCount <= 0) {
			exitBar();
		}
		if (leaveTipText.getVisibility() == View.VISIBLE) {
			sendLeaveBar(barInfo.getBarId());
		}
		releaseResources("finish");
		if (NewThrowBallIndexActivity1.isPending) {
			if (AccountHelper.isLoggedIn()) {
				NewThrowBallIndexActivity1.needsRefresh = true;
				AccountHelper.logout();
			} else {
				NewThrowBallIndexActivity1.needsRefresh = false;
			}
		}
		if (AnimationActivity.current != null) {
			AnimationActivity.current.finish();
		}
		// Only users whose friend flag is 0 go into recent contacts. The recent list is cleared
		// and nulled after super.finish, so nothing on the way out may read it.
		this.running = false;
		super.finish();
		if ((chatUser != null)
				&& (App.dataStore.getFriendFlag(chatUser.getUid()) == 0)) {
			RecentContacts.getInstance().add(chatUser);
		}
		if ((msgUtil != null) && (msgUtil.recentItems != null)) {
			msgUtil.recentItems.clear();
			msgUtil.recentItems = null;
		}
	}

	/**
	 * Every item is released in order, but the list itself is kept.
	 */
	private void releaseChatItems() {
		if (chatItems != null) {
			ArrayList items = this.chatItems;
			int size = items.size();
			int index = 0;
			while (true) {
				if (index >= size) {
					return;
				}
				((ChatItem) items.get(index)).release();
				++index;
			}
		}

	}

	/**
	 * This repeats the view, account and animation cleanup of finish, but leaves the refresh timer
	 * and the exit and leave-bar messages alone.
	 */
	@Override
	public void cleanupOnFinish() {
		if ((this.listPanel != null) && (this.listPanel.getChildCount() > 0)) {
			this.listPanel.removeAllViews();
		}
		releaseResources("finish");
		if (NewThrowBallIndexActivity1.isPending) {
			if (AccountHelper.isLoggedIn()) {
				NewThrowBallIndexActivity1.needsRefresh = true;
				AccountHelper.logout();
			} else {
				NewThrowBallIndexActivity1.needsRefresh = false;
			}
		}
		if (AnimationActivity.current != null) {
			AnimationActivity.current.finish();
		}
		this.running = false;
		super.cleanupOnFinish();
	}

	/**
	 * Only entries still marked registered are unregistered. Each unregister sits in its own try,
	 * so one failure does not skip the rest. The bar receiver goes last, and its exception is
	 * caught because unregisterReceiver throws when the receiver is not registered.
	 */
	private void unregisterChatBroadcasts() {
		Iterator iterator = this.broadcastSet.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				try {
					unregisterReceiver(this.barReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			ChatBroadCast broadCast = (ChatBroadCast) iterator
					.next();
			if ((broadCast == null)
					|| (!broadCast.registered))
				continue;
			try {
				broadCast.unregister();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void dismissMorePopup() {
		if ((this.menuPopup != null) && (this.menuPopup.isShowing()))
			this.menuPopup.dismiss();
	}

	/**
	 * Only action 1 does anything. It pauses local playback, and only when the chosen view is the
	 * player layout and the player is ready does it post what=1, arg1=2 to the music handler.
	 */
	private synchronized void setAudioState(int viewId, int action) {
		this.selectedViewId = viewId;
		Message message = this.musicHandler.obtainMessage();
		if (action == 1) {
			if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
				this.mediaPlayer.pause();
			}
			if (this.selectedViewId == this.playerLayout.getId()) {
				if (this.playerReady) {
					message.what = 1;
					message.arg1 = 2;
					this.musicHandler.sendMessage(message);
				}
			}
		}
	}

	public void setServiceVisible(boolean visible) {
		this.closeButton.setBackgroundResource(UriUtil.getServiceIconRes());
		if (visible) {
			this.closeButton.setVisibility(0);
			showServiceAnimation();
		} else {
			hideServiceAnimation();
		}
		// A pending alpha animation on the resize layout plays once here, and the flag is then
		// cleared.
		if (this.animatePending) {
			this.resizeLayout.startAnimation(this.alphaAnim);
			this.animatePending = false;
		}
	}

	/**
	 * 获取图片的旋转角度
	 * 
	 * @param path
	 *            图片的路径
	 * @return 旋转角度
	 */
	private int getImageRotation(String path) {
		int rotation = 0;
		if (path != null && path.length() != 0) {
			try {
				// 获取图片旋转属性
				ExifInterface exif = new ExifInterface(path);
				// EXIF orientation 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value, or
				// a read error, leaves 0.
				int orientation = exif.getAttributeInt("Orientation", 1);
				switch (orientation) {
				case 3:
					rotation = 180;
					break;
				case 6:
					rotation = 90;
					break;
				case 8:
					rotation = 270;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return rotation;
	}

	/**
	 * The state broadcast goes out only when there is a chat user, but the UI changes always
	 * apply. True hides the service button and layout, and false re-enables send.
	 */
	private void broadcastChatState(boolean state) {
		Intent intent;
		if (this.chatUser != null) {
			intent = new Intent(IntentActions.CHAT_STATE);
			intent.putExtra("jid", this.chatUser.getJid());
			intent.putExtra("state", state);
			this.sendBroadcast(intent);
		}

		if (state) {
			this.setServiceVisible(false);
			this.servicesLayout.setVisibility(View.GONE);
		} else {
			this.sendButton.setEnabled(true);
		}
	}

	private void showServiceAnimation() {
		this.serviceAnim = AnimationUtils.loadAnimation(this,
				R.anim.chat_service_in);
		this.serviceAnim.setAnimationListener(new ServiceInAnimationListener(
				this));
		this.closeButton.startAnimation(this.serviceAnim);
	}

	private void hideServiceAnimation() {
		this.serviceAnim = AnimationUtils.loadAnimation(this,
				R.anim.chat_service_out);
		this.serviceAnim
				.setAnimationListener(new ServiceOutAnimationListener(
						this));
		this.closeButton.startAnimation(this.serviceAnim);
	}

	/**
	 * Code 19 is never scheduled. Every other code rides as arg1 of message 10086 on delayHandler
	 * after the given delay.
	 */
	private void sendDelayedMessage(int what, long delay) {
		if (what != 19) {
			Message message = this.delayHandler.obtainMessage(10086);
			message.arg1 = what;
			this.delayHandler.sendMessageDelayed(message, delay);
		}
	}

	private void sendWaiterCode(int code) {
		sendWaiterMessage(code, null);
	}

	/**
	 * The code is sent as the text content of a type 9 message from "waiter.mk". The extra may be
	 * null, as sendWaiterCode passes it.
	 */
	private void sendWaiterMessage(int code, String extra) {
		Intent intent = new Intent(IntentActions.CHAT_MESSAGE);
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setFromId("waiter.mk");
		chatMessage.setType(9);
		chatMessage.setContent("" + code);
		chatMessage.setExtra(extra);
		intent.putExtra("msg", chatMessage);
		sendBroadcast(intent);
	}

	private void startLoadTask() {
		new LoadBarTask(this).execute(new String[] { "" });
	}

	/**
	 * Note and tag are both saved under the key derived from the current user's id, so a later
	 * call replaces the earlier value.
	 */
	private void saveUserNote(String note) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		App.dataStore.save(key, note);
	}

	private void saveUserTag(String tag) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		App.dataStore.save(key, tag);
	}

	/**
	 * This returns true if any of photos, nickname, city, province, hobbies or signature is empty.
	 */
	final boolean isProfileIncomplete() {
		UserProfile profile = App.myProfile;
		if ((profile.getPhotos().size() == 0)
				|| (profile.getNickname().length() == 0)
				|| (profile.getCity().length() == 0)
				|| (profile.getProvince().length() == 0)
				|| (profile.getHobbies().size() == 0)
				|| (profile.getSignature().length() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	private void loadMessageCount() {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		this.messageCount = App.dataStore.getMessageCount(key);
	}

	private void loadGiftCount(String userId) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		this.giftCount = App.dataStore.count(key, userId);
	}

	private void loadFriendCount(String userId) {
		String key = LevelImageUtil.encodeId(App.myProfile.getUserId());
		this.friendCount = App.dataStore.count(key, userId);
	}

	private void refreshBar(boolean flag) {
		new BarRefreshTask(this, flag).execute(new String[] { "" });
	}

	final void updateChatState() {
	}

	/**
	 * -1 leaves the icon unchanged. States 0 to 3 select the offline, online, busy and
	 * do-not-disturb images.
	 */
	private void setOnlineState(int state) {
		int drawableImageId = -1;
		if (state != -1) {
			switch (state) {
			case 0:
				drawableImageId = R.drawable.state2_offline;
				break;
			case 1:
				drawableImageId = R.drawable.state2_online;
				break;
			case 2:
				drawableImageId = R.drawable.state2_busy;
				break;
			case 3:
				drawableImageId = R.drawable.state2_dnd;
				break;
			default:
				break;
			}
			this.iconImage3.setBackgroundResource(drawableImageId);
		}
	}

	// 显示防骚扰提示
	private void showHarassTip(int type) {
		if (type == 0) {
			if (this.harassActive) {
				if (!this.harassDismissed) {
					this.harassTipText.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText.setText(getString(R.string.string_disturb_tip));
					}
					showPanel((View) harassTipLayout);
					mainHandler.postDelayed(autoRunnable, 5000L);
				} else {
					this.harassTipLayout.setVisibility(View.GONE);
				}
			}
		} else if (type == 1) {
			if (!this.harassActive) {
				if (harassDone) {
					if (harassTipLayout != null)
						this.harassTipLayout.setVisibility(View.GONE);
				} else if (!harassShown) {
					this.harassTipText.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText.setText(getString(R.string.string_disturb_tip));
					}
					showPanel((View) this.harassTipLayout);

					mainHandler.postDelayed(autoRunnable, 5000L);
				} else {
					this.harassTipLayout.setVisibility(8);
				}
			} else {
				this.harassTipLayout.setVisibility(8);
			}
			harassShown = true;
		} else {
			if ((!this.harassActive) && (!harassShown) && (!harassDone)) {
				this.harassTipText.setText(getString(R.string.chatmain_harass_info));
				if (disturbMode) {
					harassTipText.setText(getString(R.string.string_disturb_tip));
				}
				showPanel((View) this.harassTipLayout);
				mainHandler.postDelayed(autoRunnable, 5000L);
			}
			harassDone = true;
		}
	}

	final void resetInput() {
	}

	/**
	 * This always rebuilds eight bars. The first level bars use the filled image and the rest the
	 * empty one, so level 3 gives 3 filled and 5 empty. Zero or less shows all empty, and above 8
	 * shows all filled. The margins are raw pixels.
	 */
	private void updateVolumeBars(int level) {
		if (this.inputBar.getChildCount() > 0) {
			this.inputBar.removeAllViews();
		}
		int j;
		ImageView imgView;
		LinearLayout.LayoutParams params;
		for (j = 1; j <= 8; ++j) {
			imgView = new ImageView(getApplicationContext());
			params = new LinearLayout.LayoutParams(-2, -2);
			params.setMargins(5, 0, 5, 0);
			imgView.setLayoutParams(params);
			inputBar.addView(imgView);
			if (j <= level)
				imgView
						.setBackgroundResource(R.drawable.chat_speak_volume1);
			else {
				imgView
						.setBackgroundResource(R.drawable.chat_speak_volume2);
			}
		}

		advanceVolumeFrame();
	}

	/**
	 * The frame counts 0 through 9 and wraps: 8 steps to 9, and 9 goes back to 0.
	 */
	private void advanceVolumeFrame() {
		if (this.volumeFrame <= 8) {
			this.volumeFrame += 1;
		} else {
			this.volumeFrame = 0;
		}
		Message msg = this.mainHandler.obtainMessage();
		msg.arg1 = this.volumeFrame;
		msg.what = 2;
	}

	final boolean isChatEnabled() {
		return this.chatEnabled;
	}

	final void dismissFacePopupIfShown() {

		if ((this.tipPopup != null) && (this.tipPopup.isShowing()))
			resetInput();
	}

	final void resetSpeakState() {
	}

	/**
	 * Background music resumes only if it is on in the settings, isLoading is set and canSend is
	 * true.
	 */
	final void resumeMusicIfAllowed() {
		if ((App.settings.isMusicOn()) && (isLoading) && (this.canSend)) {
			playBgm();
		}
	}

	private void handleIntentResult(Intent data) {

	
	}

	final void showMoreMenu() {
		String[] arrayOfString;
		if (this.chatUser != null
				&& !StringUtil.isValid(this.chatUser.getUid())) {
			arrayOfString = new String[] {
					getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel) };
			moreMenuType = 0;
		} else {
			if (App.shopItems.size() > 0) {
				arrayOfString = new String[] {
						getString(R.string.string_over_all_date),
						getString(R.string.string_cancel) };
				moreMenuType = 1;
			} else {
				moreMenuType = 2;
			}
		}
		DialogBuilder dialogBuilder = DialogBuilder.create(ChatBarActivity.this,
				false, new String[] { getString(R.string.string_report_user),
						getString(R.string.string_cancel) });
		dialogBuilder.setCancelText(getString(R.string.dialog_cancel));
		dialogBuilder.setTitle(getString(R.string.string_more_operation));
		dialogBuilder.setItemListener(new MoreMenuListener(this));
		dialogBuilder.show();
	}

	/**
	 * This scans from the last character back and accepts only ASCII '0' to '9' (48 to 57). An
	 * empty string returns true.
	 */
	private boolean isDigitsOnly(String text) {
		int remaining = text.length();

		boolean result;
		char ch;
		do {
			int index = remaining - 1;
			if (remaining <= 0) {
				result = true;
				return result;
			}

			remaining = index;
			ch = text.charAt(index);
		} while (ch >= 48 && ch <= 57);

		result = false;
		return result;
	}

	/**
	 * 显示余额不足提示
	 */
	final void showNoMoneyAlert() {
		long remain = TimeGate.getRemaining();
		int cost = 10;
		if (remain != -1L) {
			cost = (int) (10 - TimeGate.getRemaining());
		}

		String message = String.format(
				getString(R.string.string_hick_no_money_tips),
				cost);
		if (!App.isVip) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this, false,
					false,
					getString(R.string.string_no_money_alert), message,
					null);
			confirmDialog.setNegativeText(getString(R.string.dialog_cancel));
			confirmDialog
					.setNegativeBackground(R.drawable.dialogbox_button_cancel_selector);
			confirmDialog
					.setPositiveListener(new NoMoneyConfirmListener(
							this, confirmDialog));
			confirmDialog
					.setNegativeListener(new NoMoneyCancelListener(
							this, confirmDialog));
			confirmDialog.show();
		} else {
			DialogBuilder dialogBuilder = DialogBuilder.create(this,
					false);
			dialogBuilder.setTitle(getString(R.string.string_no_money_alert));
			dialogBuilder.setMessage(message);
			dialogBuilder
					.setItemListener(new NoMoneyDialogListener(
							this, dialogBuilder));
			dialogBuilder.show();
		}
	}

	/**
	 * 取得所选音乐文件的路径并播放
	 */
	public void handlePickedImage(Intent intent) {
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				// When the resolver gives a cursor, the path is read from column index 1 of its
				// first row. Otherwise the raw URI path is used.
				Cursor cursor = this.getContentResolver().query(uri, (String[]) null, (String) null,
						(String[]) null, (String) null);
				if (cursor != null) {
					cursor.moveToFirst();
					this.musicPath = cursor.getString(1);
					cursor.close();
				} else {
					this.musicPath = uri.getPath();
				}

				// Music is switched on and saved before loading, so onChatBarSelected sees
				// isLoading set and starts the new track.
				if (!"".equals(this.musicPath)) {
					this.resumeMusic(); 
					this.onChatBarSelected(this.musicPath);
				}
			}
		}

	}

	public void onChatBarSelected(String filePath) {
		if (mediaPlayer != null) {
			PiazzaPlayer.release();
			ShowDanmuManager.getInstance().stop();
			ShowDanmuManager.getInstance().clear();
			// MediaPlayer accepts setDataSource only in its idle state, so the current track is
			// stopped and reset first. Any failure while loading goes to pauseMusic, which also
			// saves music as off in the settings.
			mediaPlayer.stop();
			mediaPlayer.reset();
			try {
				mediaPlayer.setDataSource(this, Uri.parse(filePath));
				mediaPlayer.prepare();

				mediaPlayer.setLooping(true);
				// firstPlay is static, so only the first start across all instances clears it.
				// Either way, playback starts only while music is on (isLoading) and canSend is
				// set.
				if (firstPlay && isLoading && canSend) {
					mediaPlayer.start();
					firstPlay = false;
				} else if (isLoading && canSend) {
					mediaPlayer.start();
					PiazzaPlayer.release();

				}
			} catch (Exception e) {
				pauseMusic();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Pausing also saves music as off in the settings, so resumeMusicIfAllowed will not restart
	 * it.
	 */
	private void pauseMusic() {
		if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
			mediaPlayer.pause();
		}
		isLoading = false;
		App.settings.setMusicOn(isLoading);

	}

	/**
	 * Starting music stops chat voice playback and the piazza player, so only one source plays.
	 * The on state is also saved to the settings.
	 */
	private void resumeMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		isLoading = true;
		App.settings.setMusicOn(isLoading);
		if (msgUtil != null) {
			msgUtil.stopPlaying();
		}
		PiazzaPlayer.release();

	}

	/**
	 * Each call clears the layout and fills it with the header and body of a new MusicManager,
	 * whose callback goes back to this activity.
	 */
	private void setupEmojiPanel(LinearLayout layout) {
		layout.removeAllViews();
		if (layout.getChildCount() <= 0) {
			this.audioHelper = new MusicManager();
			layout.addView(this.audioHelper.header);
			layout.addView(this.audioHelper.body);
			layout.setLayoutParams(new LinearLayout.LayoutParams(-1,
					-2));
			this.audioHelper
					.setCallback(new MusicCallbackListener(this));
		}
	}

	private void setInteractButtons(LinearLayout layout) {
		View view = App.inflater.inflate(
				R.layout.chat_face_gridview, null);
		Message message = this.mainHandler.obtainMessage();
		message.what = 40;
		this.mainHandler.sendMessage(message);
		this.faceLoaded = false;
		layout.removeAllViews();
		layout.addView(view);
		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		MyGiftScrollLayout scrollLayout = (MyGiftScrollLayout) view
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView pageControl = (PageControlView) view
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList faces = App.dataStore
				.getEmoticons();
		DebugLog.log("羊驼数量=" + faces.size());
		// Eight faces go on each page in four columns. For example, 17 faces give ceil(17 / 8.0) =
		// 3 pages, the last holding one. An empty list gives no pages and hides both the pager and
		// the scroll layout.
		int pageCount = (int) Math.ceil(faces.size() / 8.0);
		ArrayList adapters = new ArrayList<>();
		for (int j = 0;; ++j) {
			if (j >= pageCount) {
				pageControl.setPageSize(8);
				pageControl.setScrollLayout(scrollLayout);
				if ((faces != null) && (faces.size() > 0)) {
					pageControl.setVisibility(0);
					scrollLayout.setVisibility(0);
				} else {
					pageControl.setVisibility(8);
					scrollLayout.setVisibility(8);
				}
				return;
			}
			GridView gridView = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this,
					faces, j, 8);
			adapter.setSourceTag("LiaobaDetail");
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(0);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView
					.setOnItemClickListener(new FaceItemClickListener(
							this, adapter));
			scrollLayout.addView(gridView);
		}
	}
}
