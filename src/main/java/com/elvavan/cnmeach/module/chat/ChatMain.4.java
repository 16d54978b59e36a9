package com.elvavan.cnmeach.module.chat;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.AlarmManager;
import com.elvavan.cnmeach.common.base.Listen;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.ApprenticeDialogHelper;
import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.alutils.download.CoinsBusRegistrar;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.HotelScene;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.common.view.ResizeLayout;
import com.elvavan.cnmeach.common.view.RestaurantScene;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.animation.AnimationActivity;
import com.elvavan.cnmeach.module.marry.WeddingInvitationActivity;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatLeftShuangrencheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightChaoPaoAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightDanCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightHaoCheAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightLangmanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShengdanXqAnimView;
import com.elvavan.cnmeach.module.piazza.anim.ChatRightShuangrencheAnimView;
import com.talrera.lib.utils.RxBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import io.reactivex.disposables.Disposable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import net.dalrira.BaseScene;
import net.dalrira.ChatDialogDismissThread;
import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.GiveCoinsEvent;
import net.dalrira.MarryInfo;
import net.dalrira.Message;
import net.calnovan.ALXmppEvent;

/**
 * Chat screen for a single conversation partner (user). It shows messages, scene backgrounds, gift
 * sending and car animations. It also acts as the download callback for scene files, and that link
 * is cleared in onDestroy.
 */
public class ChatMain extends TitleBarActivity implements DownloadCallback, BaseSceneView.SceneViewListener {

	public static Gifts tmpGift;
	public static boolean isOnclickSendGift = false;
	public static boolean isGoToCateGoryAc = false;
	private ImageView faceTabIconOne;
	private ImageView backgroundImage;
	private ImageView bottomImageView;
	private ImageView avatarView;
	private ImageView authedImage;
	private ImageView cardIcon;
	private LinearLayout bottomBarLayout;
	private Button actionButton;
	private ImageView bottomIcon;
	private TextView hintText;
	PullToRefreshListView messageListView;
	private ListView listView;
	ChatMsgUtil chatMsgUtil;

	private ImageView leftAnimView;
	private ImageView recyclableImage;
	private NetworkedCacheableImageView avatarImage3;
	private ChatEventReceiver chatReceiver;
	private TextView harassTipText;
	private RestaurantScene restaurantScene;
	private HotelScene hotelScene;
	private ImageView musicImage;
	private RelativeLayout leftBubbleLayout;
	private RelativeLayout bottomAnimContainer;
	private ChatLeftDanCheAnimView leftDanCheAnim;
	private ChatLeftHaoCheAnimView leftHaoCheAnim;
	private ChatLeftChaoPaoAnimView leftChaoPaoAnim;
	private ChatLeftShuangrencheAnimView leftShuangrenAnim;
	private ChatLeftShengdanXqAnimView leftShengdanAnim;
	private ChatLeftLangmanXqAnimView leftLangmanAnim;
	private ChatRightDanCheAnimView rightDanCheAnim;
	private ChatRightHaoCheAnimView rightHaoCheAnim;
	private ChatRightChaoPaoAnimView rightChaoPaoAnim;
	private LayoutInflater layoutInflater;
	LinearLayout harassTipLayout;
	private Disposable disposable;
	private Bitmap cachedBitmap;
	private ChatDialogDismissThread dismissThread;
	private ChatRightShuangrencheAnimView rightShuangrenAnim;
	private ChatRightShengdanXqAnimView rightShengdanAnim;
	private ChatRightLangmanXqAnimView rightLangmanAnim;
	private View animatingViewA;
	private View animatingViewB;
	private Listen alarmListenerA;
	private Listen alarmListenerB;

	private RelativeLayout petLayout;
	private LinearLayout bottomBarLayout2;
	private LinearLayout inputBarLayout;

	FaceAdapter faceAdapter;
	NewALAudioRecorderTask audioRecorderTask;
	ViewPager viewPager;
	PageControlView pageControlView;
	ScrollIndicatorView indicatorView;
	PetShowFragment petShowFragment;
	RelativeLayout headerLayout;
	RelativeLayout contentLayout;
	RelativeLayout footerLayout;
	private RelativeLayout rootLayout;
	private ResizeLayout resizeLayout;

	private View createChatView() {
		View chatView = layoutInflater.inflate(R.layout.chat_main_center_chatview, null);
		hintText = (TextView) chatView.findViewById(R.id.quit_tip);
		messageListView = (PullToRefreshListView) chatView.findViewById(R.id.pull_refresh_scrollview);
		// The touch listener and ChatMsgUtil act on the inner list of the pull-to-refresh view,
		// not on the wrapper.
		listView = messageListView.getRefreshableView();
		listView.setOnTouchListener(new ChatListTouchListener(this));
		harassTipLayout = (LinearLayout) chatView.findViewById(R.id.harass_tip);

		petLayout = (RelativeLayout) chatView.findViewById(R.id.ll_pet);
		petLayout.setVisibility(View.VISIBLE);
		petLayout.setOnTouchListener(new PetTouchListener(this));

		bottomBarLayout2 = (LinearLayout) chatView.findViewById(R.id.pet_left);
		inputBarLayout = (LinearLayout) chatView.findViewById(R.id.pet_right);

		// Focusable in touch mode is required for requestFocus to succeed while the device is in
		// touch mode.
		harassTipLayout.setFocusable(true);
		harassTipLayout.setFocusableInTouchMode(true);
		harassTipLayout.requestFocus();
		chatMsgUtil = new ChatMsgUtil(ChatMain.this, this.listView, this.handler, null, chatClickListener);
		messageListView.setChatView(true);

		messageListView.setOnRefreshListener(new ChatRefreshListener(this));

		messageListView.setOnClickListener(chatClickListener);

		harassTipText = (TextView) chatView.findViewById(R.id.harass_tip_txt);

		leftBubbleLayout = (RelativeLayout) chatView.findViewById(R.id.ll_left_car);
		bottomAnimContainer = (RelativeLayout) chatView.findViewById(R.id.ll_right_car);

		leftDanCheAnim = (ChatLeftDanCheAnimView) chatView.findViewById(R.id.anim_car_left_danche);
		leftHaoCheAnim = (ChatLeftHaoCheAnimView) chatView.findViewById(R.id.anim_car_left_haoche);
		leftChaoPaoAnim = (ChatLeftChaoPaoAnimView) chatView.findViewById(R.id.anim_car_left_chaopao);
		leftShuangrenAnim = (ChatLeftShuangrencheAnimView) chatView.findViewById(R.id.anim_car_left_shuangrenche);
		leftShengdanAnim = (ChatLeftShengdanXqAnimView) chatView.findViewById(R.id.anim_car_left_shengdan_xq);
		leftLangmanAnim = (ChatLeftLangmanXqAnimView) chatView.findViewById(R.id.anim_car_left_langman_xq);

		rightDanCheAnim = (ChatRightDanCheAnimView) chatView.findViewById(R.id.anim_car_right_danche);
		rightHaoCheAnim = (ChatRightHaoCheAnimView) chatView.findViewById(R.id.anim_car_right_haoche);
		rightChaoPaoAnim = (ChatRightChaoPaoAnimView) chatView.findViewById(R.id.anim_car_right_chaopao);
		rightShuangrenAnim = (ChatRightShuangrencheAnimView) chatView.findViewById(R.id.anim_car_right_shuangrenche);
		rightShengdanAnim = (ChatRightShengdanXqAnimView) chatView.findViewById(R.id.anim_car_right_shengdan_xq);
		rightLangmanAnim = (ChatRightLangmanXqAnimView) chatView.findViewById(R.id.anim_car_right_langman_xq);
		return chatView;
	}


	MediaPlayer mediaPlayer = null;
	long lastClickTime = 0L;

	/**
	 * Returns the length of the recorded voice in seconds, clamped to 1..60.
	 */
	public String getVideoTime() {
		int time = 0;
		int result = 1;
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				File playingFile = audioRecorderTask.getOutPutFile();
				Log.v("ChatMain", "\u6587\u4ef6playingFile:" + playingFile.getCanonicalPath());
				try {
					mediaPlayer.setDataSource(playingFile.getCanonicalPath());
					mediaPlayer.prepare();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Integer division drops the remainder, so 1999 ms counts as 1 s. If anything above
			// throws, time stays 0.
			time = mediaPlayer.getDuration() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Example: a 90500 ms recording gives 90 s and is reported as "60". A 400 ms recording, or
		// any failure that leaves time at 0, is reported as "1".
		result = time >= 1 ? (time >= 60 ? 60 : time) : 1;
		String timeString = String.valueOf(result);

		// The player is released and nulled on every call. The next call therefore rebuilds it
		// from the recorder's current output file.
		mediaPlayer.release();
		mediaPlayer = null;
		return timeString;
	}

	public class MessageLongClickListener implements View.OnLongClickListener {

		private Message message;
		private View view;
		private int position;

		public MessageLongClickListener(Message message, View view, int position) {
			this.message = message;
			this.view = view;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// A message of type 0 opens menu type 1, and every other type opens menu type 0. The
			// selected message and position must be stored before showActionMenu reads them.
			if (message.getType() == 0) {
				ChatMain.this.menuType = 1;
			} else {
				ChatMain.this.menuType = 0;
			}
			ChatMain.this.selectedMessage = message;
			ChatMain.this.selectedPosition = position;
			ChatMain.this.showActionMenu();

			// Returning false leaves the long press unconsumed.
			return false;
		}
	}


	private boolean isInBackground = false;
	public DateRecords user = null;
	boolean autoSendEnabled = true;
	private boolean firstResumeHandled = false;
	private boolean isChatLocked;
	private boolean isSceneLocked;
	boolean isRefreshing;


	private void sendGiftToUser(String price, String priceType, String giftId) {
		boolean isSuc;
		// price must be a decimal integer string, or parseInt throws NumberFormatException.
		int intPrice = Integer.parseInt(price);
		// Only MONEY_TYPE_YUANBAO is checked against the yuanbao balance. Any other price type is
		// checked against coins.
		if (priceType.equals(Gifts.MONEY_TYPE_YUANBAO)) {
			isSuc = CoinConverter.isYuanbaoEnough(intPrice);
		} else {
			isSuc = CoinConverter.isCoinsEnough(intPrice);
		}
		if (isSuc) {
			Intent intent = new Intent();
			intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
			intent.putExtra("id", giftId);
			intent.putExtra("jid", user.getJid());
			// This path never requests a site-wide notice, and it flags the gift as unlocking the
			// chat.
			intent.putExtra("notice", false);
			intent.putExtra("isUnLockChat", true);
			sendBroadcast(intent);
			// The loading indicator starts after the broadcast and is left for the response
			// handler to dismiss.
			showLoadingProgress();
		} else {
			ApprenticeDialogHelper.showTipDialog(ChatMain.this, "", "     \u8d2d\u4e70\u5931\u8d25\uff0c\u4f59\u989d\u4e0d\u8db3\uff0c\u8bf7\u5145\u503c    ");
		}
	}

	public static boolean isClearAllBmCache = true;

	public DateRecords tmpCustomSceneUser;
	public ChatAddPresenter moreFun;
	private View.OnClickListener chatClickListener;
	boolean isMenuShown;
	public ArrayList<BaseScene> allSceneList;

	public String tempSceneId;

	private boolean hasResumed;

	public Handler mHandler;
	private Handler dismissHandler;
	Handler handler;
	private ImageLoadingListener imageLoadingListener;


	public void downLoadMusic(BaseScene scene) {
		if (scene != null) {
			String musicFileId = scene.getMusicFileid();
			// A scene with a music file id is resolved through the audio path and downloaded with
			// false. Without one, the large background image is resolved through the icon path and
			// downloaded with true.
			if (!TextUtils.isEmpty(musicFileId)) {
				String musicFileLocalPath = App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid());
				if (TextUtils.isEmpty(musicFileLocalPath)) {
					// A download starts only when the local file is missing and CoinsBusRegistrar
					// allows that id.
					if (CoinsBusRegistrar.getInstance().canDownload(scene.getMusicFileid())) {
						downLoadPicRequire(scene.getMusicFileid(), false);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), getSceneBackgroundView(scene), imageLoadingListener);
				}
			} else {
				String backgroundImageLocalPath = App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid());
				if (TextUtils.isEmpty(backgroundImageLocalPath)) {
					if (CoinsBusRegistrar.getInstance().canDownload(scene.getLargeFileid())) {
						downLoadPicRequire(scene.getLargeFileid(), true);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), getSceneBackgroundView(scene), imageLoadingListener);
				}
			}
		}

	}

	@Override
	public void handleWeddingInfo(ALXmppEvent event) {
		super.handleWeddingInfo(event);
		dismissLoadingProgress();
		// Only int data 0 is handled. An invited user opens the invitation page, and anyone else
		// is offered the join dialog.
		switch (event.getIntData()) {
			case 0:
				MarryInfo marryInfo = (MarryInfo) event.getData2();
				if (marryInfo.isInvited()) {
					openWeddingInvitation(user);
				} else {
					showJoinWeddingDialog();
				}
				break;
		}
	}

	public void downLoadPicRequire(String id, boolean priate) {
		CoinsBusRegistrar.getInstance().download(this, id, priate);
	}

	private void openWeddingInvitation(DateRecords user) {
		// With no user, no invitation page is opened.
		if (user != null) {
			Intent intent = new Intent(ChatMain.this, WeddingInvitationActivity.class);
			intent.putExtra("marryId", user.getRelation().getMarryId());
			startMyActivity(intent);
		}
	}

	private DialogCallback joinWeddingListener;

	final void showInvitationSuccessDialog() {
		if (user != null) {
			String message = String.format(getString(R.string.string_get_invication_success_content), Uri.decode(user.getNick()));
			AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(ChatMain.this, false);
			creator.setTitle(getString(R.string.string_please_invication));
			creator.setMessage(message);
			creator.showDialog();
		}
	}

	private void showJoinWeddingDialog() {
		String message = getString(R.string.string_join_wedding_notice);
		AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(ChatMain.this, false);
		creator.setTitle(getString(R.string.string_join_wedding));
		creator.setMessage(message);
		creator.setLeftButtonName(getString(R.string.string_please_invication));
		creator.setLeftKeyListener(joinWeddingListener);
		creator.showDialog();
	}


	final void requestData() {
		// Without network, neither the loading indicator nor the task is started.
		if (App.isNetAviable()) {
			showLoadingProgress();
			new ChatDataTask(this).execute("");
		}
	}

	int giftPrice;
	boolean isFirstLoad;

	private void shareTaskText() {
		Intent intent = new Intent(Events.ACTION_REQUEST_TASK_SHARE_TEXT);
		intent.putExtra("isTaskTxt", true);
		sendBroadcast(intent);
	}


	@Override
	public void handleShareUnlock(ALXmppEvent event) {
		super.handleShareUnlock(event);
		// Scenes change only on response code 0.
		if (event.getResponseCode() == 0) {
			refreshScenes();
			if (!StringUtil.isEmpty(tempSceneId)) {
				// Every scene with dynamic 0 is marked purchased and saved to the database. The
				// one whose id matches tempSceneId is also recorded as a custom scene for
				// tmpCustomSceneUser.
				for (int i = 0; i < allSceneList.size(); i++) {
					if (allSceneList.get(i).getDynamic() == 0) {
						allSceneList.get(i).setPurchased(1);
						App.dbUtil.updateDatingScene(allSceneList.get(i).getItemId());
						if (allSceneList.get(i).getItemId().equals(tempSceneId)) {
							allSceneList.get(i).setPurchased(1);
							App.updateDatingCustomScene(tmpCustomSceneUser, tempSceneId);
						}
					}
				}
			}
			// This still runs when tempSceneId is empty, after refreshScenes.
			moreFun.notifySceneChanged();
		}
	}

	private boolean isPreciousGift = false;

	public void showSendGiftDialog(final Gifts gift) {
		isPreciousGift = false;
		// If the price is empty or not numeric, the giftPrice field keeps the value from the
		// previous call, and that value is what the balance check uses.
		String giftPrice = gift.getPriceOf(App.myVcard);
		if (!StringUtil.isEmpty(giftPrice)) {
			if (isNumeric(giftPrice)) {
				this.giftPrice = Integer.parseInt(giftPrice);
			}
		}
		if (!StringUtil.isEmpty(gift.getPrecious())) {
			// Only the exact string "true" marks a gift as precious.
			if (gift.getPrecious().equals("true")) {
				isPreciousGift = true;
			}
		}
		// With no network or no login, nothing happens and no dialog is shown.
		if (App.isNetAviable() && App.isLogined()) {
			if (CoinConverter.isBalanceEnough(this.giftPrice)) {
				// A missing, null or empty jid stops the send with a toast.
				if (user == null || user.getJid() == null || user.getJid().equals("")) {
					Toast.makeText(ChatMain.this, R.string.chat_main_sendgift_faill_noman_tips, Toast.LENGTH_SHORT).show();
				} else {
					android.os.Message message = mHandler.obtainMessage();
					message.what = 43;
					mHandler.sendMessage(message);
					// autoSendEnabled is turned off before the gift request goes out.
					autoSendEnabled = false;
					Intent intent = new Intent();
					intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
					intent.putExtra("id", gift.getId());
					intent.putExtra("jid", user.getJid());
					intent.putExtra("notice", isPreciousGift);
					sendBroadcast(intent);
					// The gift is kept in a static field so it is still reachable after the
					// request completes.
					tmpGift = gift;
					UmengUtils.onEvent(this, "SEND_GIFT", new String[]{"\u793c\u7269ID", "\u662f\u5426\u514d\u8d39", "\u662f\u5426\u5168\u7ad9\u901a\u544a"}, new String[]{gift.getId(),
							"free".equals(gift.getType()) ? "\u662f" : "\u5426", isPreciousGift ? "\u662f" : "\u5426"});
				}
			} else {
				showGiftNoMoneyDialog(gift);

			}
		}
	}

	private void openGiftAnimation(Gifts gift) {
		Intent intent = new Intent(ChatMain.this, AnimationActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("gift", gift);
		// Request code 4 identifies the animation result. Both static send flags are reset once
		// the animation is launched.
		startActivityForResult(intent, 4);
		isGoToCateGoryAc = false;
		isOnclickSendGift = false;
	}


	private void applyScene(BaseScene scene) {
		if (scene != null) {
			getSceneView(scene);
			goneView(musicImage);
		}
	}

	private void setCurrentPage(int index) {
		indicatorView.setCurrentItem(index);
	}

	private void updateFlag(boolean flag) {
		requestDateData(flag);
	}


	@Override
	protected void onResume() {
		// The view is set up again on every resume, before super.onResume.
		View root = findViewById(R.id.chat_room_infomation);
		setupView(root);
		super.onResume();
		if (!hasResumed) {
			hasResumed = true;
		}
		isInBackground = false;
		// Gift menu items are shown only on the first resume.
		if (!firstResumeHandled) {
			firstResumeHandled = true;
			showGiftMenuItems();
		}
		playBgmIfEnabled();
		// The receiver is created once and registered only if it is not already registered, so
		// repeated resumes do not register it twice.
		if (chatReceiver == null) {
			chatReceiver = new ChatEventReceiver(this);
		}
		if (!chatReceiver.isregister) {
			chatReceiver.registerReceiver();
		}

		checkScenePaused();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the background music and any voice message that is playing.
		stopMusic();
		if (chatMsgUtil != null) {
			chatMsgUtil.stopPlay();
		}
		playCurrentScene();
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycleDrawable(mDrawable);
	}

	@Override
	protected void onDestroy() {
		// Bitmap drawables are released before super.onDestroy runs.
		destroyBitmapDrawable();
		handleLifecycleEvent("onDestroy");
		super.onDestroy();
		// This unsubscribes from GiveCoinsEvent, so coin events stop reaching this activity after
		// it is destroyed.
		if (disposable != null) {
			RxBus.unSubscibe(GiveCoinsEvent.class, disposable);
		}
		avatarImage3 = null;
		user = null;
		recycleBitmap(faceTabIconOne);
		recycleBitmap(backgroundImage);
		recycleBitmap(bottomImageView);
		recycleBitmap(avatarView);
		recycleBitmap(authedImage);
		recycleBitmap(bottomIcon);
		recycleBitmap(cardIcon);
		recycleBitmap(leftAnimView);
		recycleBitmap(recyclableImage);
		if (animatingViewA != null) {
			animatingViewA.clearAnimation();
			animatingViewA.setVisibility(View.GONE);
			animatingViewA = null;
		}
		if (animatingViewB != null) {
			animatingViewB.clearAnimation();
			animatingViewB.setVisibility(View.GONE);
			animatingViewB = null;
		}
		if (chatMsgUtil != null) {
			chatMsgUtil.showMoneyLimitIndex = 0;
			if (chatMsgUtil.limitMsgList != null) {
				chatMsgUtil.limitMsgList.clear();
			}
			// Pending limit messages are removed before the handler reference is dropped. After
			// this point, limitHandler is null.
			chatMsgUtil.limitHandler.removeMessages(1);
			App.layout_limit_money = null;
			chatMsgUtil.limitHandler = null;
		}
		if (alarmListenerA != null) {
			AlarmManager.getInstance().unRegister(alarmListenerA);
		}
		if (alarmListenerB != null) {
			AlarmManager.getInstance().unRegister(alarmListenerB);
		}
		isClearAllBmCache = true;
		restaurantScene.clear();
		hotelScene.clear();
		// This detaches the activity as the download callback, so later downloads no longer report
		// back to it.
		CoinsBusRegistrar.getInstance().setDownloadCallback((DownloadCallback)null);
		clearAdapters();
		if(faceAdapter!=null){
			faceAdapter.views=null;
			faceAdapter=null;
		}
		// The isRecycled check keeps the bitmap from being recycled twice.
		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
		if (dismissHandler != null) {
			Logger.i("---mServicesHandler-->>");
			// Passing null removes every pending callback and message on this handler.
			dismissHandler.removeCallbacksAndMessages(null);
			dismissHandler = null;
		}
		if (dismissThread != null) {
			Logger.i("---mServicesHandler--chat_services_in_thread>>");
			dismissThread.interrupt();
		}
	}

}
