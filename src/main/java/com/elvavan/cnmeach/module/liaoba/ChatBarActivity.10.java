package com.elvavan.cnmeach.module.liaoba;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.constant.IntentActions;
import com.elvavan.cnmeach.common.util.BarEventListener;
import com.elvavan.cnmeach.common.util.BarUserCache;
import com.elvavan.cnmeach.common.util.DebugLog;
import com.elvavan.cnmeach.common.util.ToastUtil2;
import com.elvavan.cnmeach.common.util.callback.chatbar.ChatBarCallback;
import com.elvavan.cnmeach.common.view.ViewEventListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.liaoba.adapter.ChatUserAdapter;
import com.elvavan.cnmeach.module.liaoba.listener.ChatBarItemListener;
import com.elvavan.cnmeach.module.pay.PayInfo;
import com.elvavan.cnmeach.module.pay.PayManager;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.ShareMessage;
import net.dalrira.SkillRequest;
import net.calnovan.NetResult;
import net.calnovan.RequestSender;
import net.calnovan.ResponseCode;

/**
 * Screen for a single chat bar. Server events are handled only when their bar id matches barInfo,
 * so barInfo must be set before any event arrives. The static instance field exposes the screen to
 * other code.
 */
public class ChatBarActivity extends TitleBarActivity implements
		BarEventListener, ChatBarCallback, ViewEventListener, ChatBarItemListener {
	public static ChatBarActivity instance;
	static String pendingBarId = "";
	boolean shareMenuHidden;
	ArrayList userList;
	private ChatUserAdapter adapter;

	ChatBarInfo barInfo;
	private final int refreshMessageWhat;
	private final int countdownMessageWhat;
	private TextView skillPrice1;
	private TextView skillPrice2;
	private TextView skillPrice3;
	private TextView skillPrice4;
	private TextView skillPrice5;
	private TextView skillPrice6;
	private TextView skillName1;
	private TextView skillName2;
	private TextView skillName3;
	private TextView skillName4;
	private TextView skillName5;
	private TextView skillName6;
	private NetworkedCacheableImageView skillIcon1;
	private NetworkedCacheableImageView skillIcon2;
	private NetworkedCacheableImageView skillIcon3;
	private NetworkedCacheableImageView skillIcon4;
	ImageView firstEnterHint;
	private NetworkedCacheableImageView skillIcon5;
	private NetworkedCacheableImageView skillIcon6;
	private ShareMessage shareConfig;
	private LinearLayout skillLayout1;
	private LinearLayout skillLayout2;
	private LinearLayout skillLayout3;
	private LinearLayout skillLayout4;
	private LinearLayout skillLayout5;
	private LinearLayout fireworksLayout;
	private NetworkedCacheableImageView avatarView3;
	TextView nameText;
	private LinearLayout packetLayout;
	private LinearLayout bottomRow;
	private RelativeLayout toastLayout;
	private RelativeLayout headerLayout;
	private TextView hintText;
	private TextView packetCountText;
	int speakSeconds;
	int packetCount;
	private BitmapDrawable giftDrawable;

	private ArrayList skillList;
	TextView autoExitHint;
	private ImageView badgeImage1;
	private ImageView badgeImage2;
	private ImageView badgeImage3;
	PopupWindow popupWindow;
	private TextView speakCountdownText;
	private Timer refreshTimer;
	private TimerTask refreshTask;
	int countdownSeconds = 180;
	Handler handler;

	private boolean kicked;
	private boolean barClosed;
	private boolean exitScheduled = false;
	ArrayList messageList = new ArrayList();
	BarUser creatorInfo;

	@Override
	public void onUserLeft(NetResult result) {
		super.onUserLeft(result);

		DebugLog.log("用户退出..... test ,,,,,,,,,,,,,,,,,,,,,,");
		String username = result.getUsername();
		String barId = result.getBarId();
		String type = result.getType();

		// Events for other bars, or with no bar id, are dropped here. Without this check, another
		// bar's traffic would edit this bar's member list.
		if (TextUtils.isEmpty(barId) || !barId.equals(barInfo.getBarId())) {
			return;
		}

		DebugLog.log("用户退出..... username=" + username + ",type=" + type);

		UserProfile leftUser = new UserProfile();
		leftUser.setUsername(username);
		boolean needRemove = false;
		int lindex = 0;
		// The search stops at the first member whose username matches. needRemove records whether
		// a match was found, and every removal below checks it.
		for (int i = 0; i < userList.size(); i++) {
			UserProfile member = (UserProfile) userList.get(i);
			if (!TextUtils.isEmpty(member.getUsername()) && member.getUsername().equals(leftUser.getUsername())) {
				needRemove = true;
				lindex = i;
				break;
			}
		}

		// The type picks the reaction. "member" and "kick" remove the user from the list.
		// "barquit" starts the 180 second exit countdown, "barclose" leaves at once, and "back"
		// cancels the countdown.
		if (type.equals("member")) {
			if (needRemove) {
				userList.remove(lindex);
				adapter.notifyDataSetChanged();
			}
		} else if (type.equals("kick")) {
			ToastUtil2
					.getInstance()
					.show(String.format(
							getString(R.string.kick_chatbar_hint),
							((UserProfile) userList.get(lindex)).getNickname()));

			// Any current username that contains the event username counts as this user. kicked is
			// set before finish() because sendBackToBarList copies it into its result.
			if (App.currentUser.getUsername().contains(username)) {
				kicked = true;
				finish();
			} else {
				if (needRemove) {
					userList.remove(lindex);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (type.equals("barquit")) {
			startAutoExitCountdown();
		} else if (type.equals("barclose")) {
			autoExitBar();
		} else if (type.equals("back")) {
			cancelAutoExitCountdown();
		}
	}

	@Override
	public void onUserInfoUpdated(NetResult result) {
		super.onUserInfoUpdated(result);
		ChatBarInfo info = (ChatBarInfo) result.getData();
		// Updates are applied only for the bar on screen, and the title is refreshed from the new
		// name.
		if (barInfo.getBarId().equals(info.getBarId())) {
			barInfo.setName(info.getName());
			barInfo.setTopic(info.getTopic());
			barInfo.setName(info.getName());
			barInfo.setCover(info.getCover());
			barInfo.setLevel(info.getLevel());

			nameText.setText("" + barInfo.getName());
		}
	}

	private void sendChatMessageBroadcast(ChatMessage message) {
		Intent intent = new Intent(IntentActions.ACTION_CHATBAR_SEND_MESSAGE);
		intent.putExtra("msg", message);
		sendBroadcast(intent);
	}

	private void sendStartBarBroadcast(String start) {
		Intent intent = new Intent(IntentActions.ACTION_CHATBAR_START);
		intent.putExtra("bar_id", barInfo.getBarId());
		intent.putExtra("start", start);
		sendBroadcast(intent);
	}

	/**
	 * For other users, the remaining seconds are shown and message 801 is posted again one second
	 * later while speakSeconds is above zero. At zero the text is hidden. isGameReady reads this
	 * visibility.
	 */
	private void updateSpeakCountdown(boolean userIsMe) {
		if (userIsMe) {
			speakCountdownText.setVisibility(View.GONE);
		} else {
			speakCountdownText.setVisibility(View.VISIBLE);
			speakCountdownText.setText(getString(R.string.chatbar_after_seconds_to_speak,
					speakSeconds));
			if (speakSeconds > 0) {
				handler.sendEmptyMessageDelayed(801, 1000L);
			} else {
				speakCountdownText.setVisibility(View.GONE);
			}
		}
	}

	private void requestSkillList() {
		if (App.isLoggedIn()) {
			ArrayList list = new ArrayList();
			RequestSender.send(RequestSender.buildRequest(list, "chatbar",
					"chatbar:skill:list"));
		}
	}

	private void requestPacketNum() {
		ArrayList list = new ArrayList();
		list.add(createParam("barid", barInfo.getBarId()));
		RequestSender.send(RequestSender.buildRequest(list, "chatbar",
				"chatbar:effect:packet:num"));
	}

	@Override
	public void onPacketNumResult(NetResult result) {
		super.onPacketNumResult(result);
		// Code 0 means success. A positive count hides the first-entry hint and shows the count.
		if (result.getCode() == 0) {
			packetCount = result.getCount();
			if (packetCount > 0) {
				firstEnterHint.setVisibility(View.GONE);
				packetCountText.setVisibility(View.VISIBLE);
				packetCountText.setText(String.valueOf(packetCount));
			} else {
				// 首次进入聊吧时显示一次提示
				if (App.preferences.getBoolean("enter_chatbar_first", true)) {
					firstEnterHint.setVisibility(View.VISIBLE);
					packetCountText.setVisibility(View.GONE);
					App.preferences.edit().putBoolean("enter_chatbar_first", false)
							.commit();
				}
			}
		}
	}

	@Override
	public void onSkillListResult(NetResult result) {
		super.onSkillListResult(result);
		// Both the request type and code 0 must match. A null or empty list keeps the previous
		// skills but still rebinds them.
		if (result.getRequestType() == ResponseCode.GET_CHATBAR_SKILL_LIST
				&& result.getCode() == 0) {
			ArrayList list = (ArrayList) result.getData();
			if (list != null && !list.isEmpty()) {
				skillList.clear();
				skillList.addAll(list);
			}
			bindSkillItems();
		}
	}

	/**
	 * Fills at most six slots in list order. Slots beyond the list size, or with a null entry,
	 * keep whatever they showed before. Each slot's tag carries its SkillRequest.
	 */
	private void bindSkillItems() {
		if (skillList == null || skillList.isEmpty())
			return;
		if (skillList.size() > 0 && skillList.get(0) != null) {
			skillIcon1.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(0)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName1, ((SkillRequest) skillList.get(0)).getName());
			setPriceText(skillPrice1, ((SkillRequest) skillList.get(0)));
			skillLayout1.setTag(skillList.get(0));
		}
		if (skillList.size() > 1 && skillList.get(1) != null) {
			skillIcon2.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(1)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName2, ((SkillRequest) skillList.get(1)).getName());
			setPriceText(skillPrice2, ((SkillRequest) skillList.get(1)));
			skillLayout2.setTag(skillList.get(1));
		}
		if (skillList.size() > 2 && skillList.get(2) != null) {
			skillIcon3.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(2)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName3, ((SkillRequest) skillList.get(2)).getName());
			setPriceText(skillPrice3, ((SkillRequest) skillList.get(2)));
			skillLayout3.setTag(skillList.get(2));
		}
		if (skillList.size() > 3 && skillList.get(3) != null) {
			skillIcon4.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(3)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName4, ((SkillRequest) skillList.get(3)).getName());
			setPriceText(skillPrice4, ((SkillRequest) skillList.get(3)));
			skillLayout4.setTag(skillList.get(3));
		}
		if (skillList.size() > 4 && skillList.get(4) != null) {
			skillIcon5.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(4)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName5, ((SkillRequest) skillList.get(4)).getName());
			setPriceText(skillPrice5, ((SkillRequest) skillList.get(4)));
			skillLayout5.setTag(skillList.get(4));
		}
		if (skillList.size() > 5 && skillList.get(5) != null) {
			skillIcon6.loadImage(
					App.getImageUrl(((SkillRequest) skillList.get(5)).getIcon()), false, 0.0f,
					"TitleBarActivity");
			setTextSafely(skillName6, ((SkillRequest) skillList.get(5)).getName());
			setPriceText(skillPrice6, ((SkillRequest) skillList.get(5)));
			// The sixth skill's tag goes on fireworksLayout, not on a sixth skill layout.
			fireworksLayout.setTag(skillList.get(5));
		}
	}

	/**
	 * 设置钱币label的值
	 */
	private void setPriceText(TextView textView, SkillRequest skillRequest) {
		// The currency "jindou" takes the string_yuanbao label, and any other value takes gold.
		// For example, price 10 with "jindou" gives "10" followed by that label.
		String currency = skillRequest.getCurrency().equals("jindou") ? getString(R.string.string_yuanbao)
				: getString(R.string.gold);
		textView.setText(skillRequest.getPrice() + currency);
	}

	/**
	 * The flag turns repeated calls into no-ops, so the progress display and startup are triggered
	 * once.
	 */
	private void hideShareMenu() {
		if (shareMenuHidden) {
			return;
		}
		shareMenuHidden = true;
		showProgress(true);
		dismissMenu();

		// scheduleStartup posts to the calling thread's looper. StartupRunnable therefore runs
		// after the current message, including the menu dismissal, has finished.
		scheduleStartup();
	}

	/**
	 * With a share config, this starts payment type 14 for that item. The title gets the
	 * download_add format when App.appendDownloadHint is set. Without a config, only the bar id is
	 * broadcast.
	 */
	private void purchaseBarItem(int assetType) {
		if (shareConfig != null) {
			if (App.appendDownloadHint) {
				App.payTitle = String.format(
						getString(R.string.download_add),
						shareConfig.getTitle());
			} else {
				App.payTitle = shareConfig.getTitle();
			}
			PayManager.attach(this);
			PayInfo payMessage = new PayInfo();
			payMessage.payType = 14;
			payMessage.itemId = shareConfig.getId();
			payMessage.itemName = shareConfig.getTitle();
			payMessage.showTip = false;
			payMessage.account = getPayAccount(App.currentUser.getUsername());
			startPay(assetType, payMessage,
					false,
					false, "50402",
					shareConfig.getTitle());
		} else {
			broadcastBarId(barInfo.getBarId());
		}
	}

	private void scheduleStartup() {
		new Handler().post(new StartupRunnable(this));
	}

	private void sendMemberEnter(UserProfile userProfile) {
		if (App.isLoggedIn()) {
			Intent intent = new Intent(IntentActions.ACTION_PUBLIC_MODE_ENTER_REQUEST);
			intent.putExtra("username",
					userProfile.getUsername());
			intent.putExtra("barid", barInfo.getBarId());
			sendBroadcast(intent);
		}
	}

	private void sendBackToBarList() {

		NetResult result = new NetResult(ResponseCode.BACK_TO_CHATBAR_LIST);
		result.setCode(0);
		result.setData(barInfo);
		result.setKicked(kicked);
		result.setBarClosed(barClosed);

		c.a.a.c_2.a().c(result);
	}

	/**
	 * Ready means the speak countdown text is not visible.
	 */
	final boolean isGameReady() {
		return speakCountdownText.getVisibility() != View.VISIBLE;
	}

	/**
	 * Resets to 180 seconds, shown as 3'00". Each call creates a new Timer. RefreshTimerTask runs
	 * on the Timer's own thread, not the UI thread.
	 */
	private void startAutoExitCountdown() {
		autoExitHint.setText(getString(
				R.string.chatbar_auto_exit_by_creator, "3'00\""));
		autoExitHint.setVisibility(View.VISIBLE);
		countdownSeconds = 180;
		refreshTimer = new Timer();
		refreshTask = new RefreshTimerTask(this);
		// 立即执行，之后每隔1秒执行一次
		refreshTimer.schedule(refreshTask, 0L, 1000L);

	}

	private void cancelAutoExitCountdown() {
		DebugLog.log("test 取消关闭聊吧倒计时");
		// The text and counter are reset to the 180 second start, so a later "barquit" begins from
		// the full countdown.
		refreshTimer.cancel();
		countdownSeconds = 180;
		autoExitHint.setText(getString(
				R.string.chatbar_auto_exit_by_creator, "3'00\""));
		autoExitHint.setVisibility(View.GONE);
	}

	/**
	 * barClosed is set before finish() so sendBackToBarList reports the closure.
	 */
	final void autoExitBar() {
		ToastUtil2
				.getInstance()
				.show(getString(R.string.chatbar_toast_auto_exit_by_creator));
		autoExitHint.setVisibility(View.GONE);
		barClosed = true;
		finish();
	}

	public void sendLeaveBar(String barID) {
		Intent intent = new Intent(IntentActions.ACTION_PUBLIC_MODE_LEAVE);
		intent.putExtra("barid", barID);
		sendBroadcast(intent);
	}

	/**
	 * Sends the share as message type 47 to the given user. The recipient is cached as a BarUser
	 * only if not already cached. The message is broadcast, stored, and shown locally when a
	 * username is present. shareConfig must be non-null here.
	 */
	private void bindInteractUser(UserProfile userProfile) {

		if (App.isLoggedIn()) {
			if (App.getCachedUser(userProfile.getUsername()) == null) {
				BarUser barUser = createUserBarInfo(userProfile);
				BarUserCache.getInstance().add(barUser);
			}
			ChatMessage message = new ChatMessage();

			message.setJid(userProfile.getUsername());
			message.setReceiver(userProfile.getUsername());
			message.setReceiverNick(userProfile.getNickname());

			message.setSender(App.currentUser.getUsername());
			message.setSenderNick(App.currentUser.getNickname());
			// A resize suffix is appended to the sender's avatar URL.
			message.setSenderAvatar(App.currentUser.getAvatar() + "?imageView2/2/w/161/h/155");

			DebugLog.log("test ==========吧主头像" + barInfo.getOwnerAvatar());
			message.barOwnerAvatar = barInfo.getOwnerAvatar();
			message.setDate(new Date(System.currentTimeMillis()));
			message.setSent(true);
			message.generateId();
			message.setMessageType(47);
			message.contentType = "text";
			message.setShareId(shareConfig.getId());
			message.shareTitle = shareConfig.getTitle();

			Intent intent = new Intent(IntentActions.ACTION_SEND_MESSAGE);
			intent.putExtra("msg", message);
			App.context.sendBroadcast(intent);
			App.messageStore.addMessage(message);
			showHarassTip(1);

			if (userProfile != null && !userProfile.getUsername().equals("")) {
				DebugLog.log("test abccccccc");
				addLocalMessage(message);
			}
			ToastUtil2.getInstance().show(
					getString(R.string.share_success));

		} else {
			ToastUtil2
					.getInstance()
					.show(getString(R.string.string_weibo_share_failure_msg));
		}
	}

	private BarUser createUserBarInfo(UserProfile userProfile) {
		BarUser barUser = new BarUser();

		// The seat index is a random value from 0 to 3, stored as a string.
		barUser.setSeatIndex("" + new Random().nextInt(4));
		barUser.setStatus(0);
		barUser.setUsername(userProfile.getUsername());
		barUser.setNickname(userProfile.getNickname());

		if (!TextUtils.isEmpty(userProfile.getThumbnailUrl())) {
			barUser.setAvatar(userProfile.getThumbnailUrl());
		} else {
			barUser.setAvatar(userProfile.getAvatarUrl());
		}

		barUser.setGender(userProfile.getGender());
		barUser.setVipLevel("" + userProfile.getVipLevel());
		barUser.setAuthState("" + userProfile.getAuthState());
		if (userProfile.getMedal() != null) {
			barUser.setMedalIcon(userProfile.getMedal().getIconUrl());
		}

		// The auth state is first stored as its numeric text, then replaced with "true" when it
		// equals 1.
		if (userProfile.getAuthState() == 1)
			barUser.setAuthState("true");
		barUser.setAge(userProfile.getAge());
		barUser.setSignature(userProfile.getSignature());
		barUser.setLatitude(userProfile.getLatitude());
		barUser.setLongitude(userProfile.getLongitude());
		barUser.setGlamour(userProfile.getGlamour());
		barUser.setWealth(userProfile.getWealth());
		barUser.setCity(userProfile.getCity());
		barUser.setLevel(userProfile.getLevel());
		barUser.setUpdateTime(System.currentTimeMillis());
		return barUser;
	}

}
